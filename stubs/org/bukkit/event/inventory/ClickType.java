// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT,
    SHIFT_LEFT,
    MIDDLE,
    NUMBER_KEY,
    SWAP_OFFHAND,
    DROP
}
