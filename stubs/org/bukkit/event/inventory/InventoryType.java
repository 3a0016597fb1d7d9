// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.event.inventory;

public enum InventoryType {
    /** The player's own inventory screen, with its crafting grid on top. */
    CRAFTING,
    CHEST
}
