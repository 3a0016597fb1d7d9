// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.inventory;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

/** Numbered slots; each hands out the stack that it holds, so changes to it stay in the inventory. */
public interface Inventory {
    int getSize();

    @Nullable ItemStack getItem(int index);

    void setItem(int index, @Nullable ItemStack item);

    /** Puts each stack into a free slot and returns, by argument index, those that found none. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    /** The slots that hold ordinary items, as a new array of the same stacks. */
    @Nullable ItemStack[] getStorageContents();
}
