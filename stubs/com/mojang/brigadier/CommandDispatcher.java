package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher: holds the registered command trees and runs a line of
 * input against them, one space-separated word per node.
 */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /**
     * A tree registered under a root word already taken replaces the earlier one.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    /**
     * Walks the trees word by word and runs the command of the node where the input ends. Throws
     * when a word matches no node, an argument does not parse, or the last node has no command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> parsed = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = new ArrayList<>(roots.values());
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split(" +")) {
            node = match(children, word, parsed);
            children = node.getArguments();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, parsed));
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> children, String word,
                                        Map<String, Object> parsed) throws CommandSyntaxException {
        CommandSyntaxException refused = null;
        for (ArgumentBuilder<S, ?> child : children) {
            try {
                if (child.accept(word, parsed)) {
                    return child;
                }
            } catch (CommandSyntaxException e) {
                refused = e;
            }
        }
        if (refused != null) {
            throw refused;
        }
        throw new CommandSyntaxException("Unknown command word: '" + word + "'");
    }
}
