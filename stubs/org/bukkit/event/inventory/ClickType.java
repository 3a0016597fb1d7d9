// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT,
    SHIFT_LEFT,
    MIDDLE,
    NUMBER_KEY,
    SWAP_OFFHAND,
    DROP
}
