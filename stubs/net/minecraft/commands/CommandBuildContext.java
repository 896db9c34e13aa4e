package net.minecraft.commands;

/**
 * Stand-in for Minecraft's CommandBuildContext, which the command callback receives; the mod does
 * not read it.
 */
public class CommandBuildContext {
}
