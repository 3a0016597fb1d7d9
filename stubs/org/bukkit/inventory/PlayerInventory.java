// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.inventory;

import org.jetbrains.annotations.Nullable;

/** Storage slots 0 to 35, of which 0 to 8 are the hotbar, and the off hand beside them. */
public interface PlayerInventory extends Inventory {
    @Nullable ItemStack getItemInMainHand();

    @Nullable ItemStack getItemInOffHand();

    void setItemInOffHand(@Nullable ItemStack item);

    /** The hotbar slot in the main hand, 0 to 8. */
    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}
