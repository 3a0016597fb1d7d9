// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.event.inventory;

public enum InventoryAction {
    PICKUP_ALL,
    PLACE_ALL,
    PLACE_SOME,
    PLACE_ONE,
    SWAP_WITH_CURSOR,
    DROP_ALL_CURSOR,
    DROP_ONE_CURSOR,
    DROP_ALL_SLOT,
    DROP_ONE_SLOT,
    MOVE_TO_OTHER_INVENTORY,
    HOTBAR_SWAP,
    CLONE_STACK,
    PLACE_ALL_INTO_BUNDLE
}
