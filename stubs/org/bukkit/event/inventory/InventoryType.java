// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.event.inventory;

public enum InventoryType {
    /** The player's own inventory screen, with its crafting grid on top. */
    CRAFTING,
    CHEST
}
