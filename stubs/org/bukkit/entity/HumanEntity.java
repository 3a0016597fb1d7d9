// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity {
    PlayerInventory getInventory();

    /** The open inventory screen; the player's own (CRAFTING) when no other is open. */
    InventoryView getOpenInventory();

    InventoryView openInventory(Inventory inventory);
}
