// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.jetbrains.annotations.Nullable;

/**
 * An open inventory screen: the top inventory, then the player's own below it. Raw slots number
 * both in turn.
 */
public interface InventoryView {
    Inventory getTopInventory();

    HumanEntity getPlayer();

    InventoryType getType();

    /** The inventory that holds this raw slot, or null for a slot outside the screen. */
    @Nullable Inventory getInventory(int rawSlot);

    @Nullable ItemStack getItem(int rawSlot);

    /** The stack carried on the mouse cursor. */
    @Nullable ItemStack getCursor();

    void setCursor(@Nullable ItemStack item);
}
