package net.minecraft.world.item;

/**
 * Stand-in for Minecraft's Item: a kind of item, told apart by identity.
 */
public class Item {
}
