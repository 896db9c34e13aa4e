/*
 * Unlike the game's server main, this loads no world and runs no game loop.
 */
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Stand-in for Minecraft's dedicated server started by the Fabric loader. It does the host's part
 * and no more: reads fabric.mod.json, calls the entrypoints, fires the lifecycle events in the
 * working directory, and runs console lines ("give <player> <item> <count>", "<player> /<command>",
 * "stop") as the game would. With --datagen it runs the data generator entrypoints instead.
 */
public class Main {
    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true,
            StandardCharsets.UTF_8);

    public static void main(String[] args) throws IOException {
        if (args.length > 0 && args[0].equals("--datagen")) {
            OUT.println("Data generation: " + generateData().getPackCount() + " pack(s) created; nothing was written");
            return;
        }
        initialize();
        MinecraftServer server = new MinecraftServer(Path.of("").toAbsolutePath());
        CommandDispatcher<CommandSourceStack> dispatcher = start(server);
        OUT.println("Server started in " + server.getServerDirectory() + "; type stop to end");

        Map<String, ServerPlayer> players = new HashMap<>();
        Map<String, Item> items = new HashMap<>(Map.of("diamond", Items.DIAMOND));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split(" +");
            if (words.length == 4 && words[0].equals("give") && words[3].matches("\\d+")) {
                int count = Integer.parseInt(words[3]);
                ItemStack stack = new ItemStack(items.computeIfAbsent(words[2], name -> new Item()), count);
                player(players, words[1]).getInventory().add(stack);
                // Items that do not fit are only reported and then lost, whereas the game's give
                // command drops them on the ground near the player.
                OUT.println("Gave " + (count - stack.getCount()) + " " + words[2] + " to " + words[1]
                        + (stack.isEmpty() ? "" : "; " + stack.getCount() + " did not fit"));
            } else if (words.length > 1 && words[1].startsWith("/")) {
                ServerPlayer player = player(players, words[0]);
                try {
                    dispatcher.execute(line.trim().substring(words[0].length()).trim().substring(1),
                            new CommandSourceStack(player));
                } catch (CommandSyntaxException e) {
                    player.sendSystemMessage(Component.literal(e.getMessage()));
                }
            } else if (!line.isBlank()) {
                OUT.println("Type give <player> <item> <count>, <player> /<command>, or stop");
            }
        }
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        OUT.println("Server stopped");
    }

    /**
     * Creates each "main" entrypoint and calls onInitialize, as the loader does before the server
     * starts.
     */
    public static void initialize() throws IOException {
        // Only main entrypoints run; on a dedicated server the Fabric loader then also runs those
        // under the server key.
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
    }

    /**
     * Hands a new data generator to each "fabric-datagen" entrypoint and returns it.
     */
    public static FabricDataGenerator generateData() throws IOException {
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : entrypoints("fabric-datagen")) {
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        }
        return generator;
    }

    /**
     * Fires SERVER_STARTING, then hands a new dispatcher to the command callbacks and returns it.
     */
    public static CommandDispatcher<CommandSourceStack> start(MinecraftServer server) {
        // Here SERVER_STARTING fires before commands register; in the game, command callbacks run
        // as server resources load, before SERVER_STARTING.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext(),
                Commands.CommandSelection.DEDICATED);
        return dispatcher;
    }

    /**
     * Creates the classes listed under that entrypoint key in every fabric.mod.json on the
     * classpath.
     */
    public static List<Object> entrypoints(String key) throws IOException {
        List<Object> created = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(key)) {
                    continue;
                }
                for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                    // Each entry must be a class name with a no-argument constructor; the Fabric
                    // loader also accepts objects with an adapter and Class::member references.
                    created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IOException("Cannot create entrypoint from " + url, e);
            }
        }
        return created;
    }

    /**
     * A player is created at first mention, empty-handed, with the offline-mode UUID of the name.
     */
    private static ServerPlayer player(Map<String, ServerPlayer> players, String name) {
        return players.computeIfAbsent(name, n -> new ServerPlayer(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + n).getBytes(StandardCharsets.UTF_8)), n,
                message -> OUT.println("[" + n + "] " + message.getString())));
    }
}
