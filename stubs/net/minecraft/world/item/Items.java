package net.minecraft.world.item;

/**
 * Stand-in for Minecraft's Items: the item kinds the mod names.
 */
public class Items {
    public static final Item DIAMOND = new Item();
}
