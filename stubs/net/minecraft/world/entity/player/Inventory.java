package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft's player Inventory: the 36 main slots, each holding up to 64 of one item.
 */
public class Inventory {
    private static final int MAX_STACK = 64;
    private final ItemStack[] slots = new ItemStack[36];

    public Inventory() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new ItemStack(null, 0);
        }
    }

    public int getContainerSize() {
        return slots.length;
    }

    /**
     * Returns the stack in the slot itself, so changing it changes the inventory.
     */
    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    /**
     * Tops up partial stacks of the same item first, then fills empty slots in order. The given
     * stack shrinks by what was taken; returns false when not all of it fit.
     */
    public boolean add(ItemStack stack) {
        for (ItemStack slot : slots) {
            if (!slot.isEmpty() && slot.getItem() == stack.getItem() && slot.getCount() < MAX_STACK) {
                int moved = Math.min(stack.getCount(), MAX_STACK - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < slots.length && !stack.isEmpty(); i++) {
            if (slots[i].isEmpty()) {
                int moved = Math.min(stack.getCount(), MAX_STACK);
                slots[i] = new ItemStack(stack.getItem(), moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
