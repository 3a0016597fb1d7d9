// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND,
    OFF_HAND
}
