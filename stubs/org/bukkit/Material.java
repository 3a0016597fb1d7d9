// Stand-in for Paper's API, with only the members that are called.
package org.bukkit;

public enum Material {
    COMPASS,
    STONE
}
