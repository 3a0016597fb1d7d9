// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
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
