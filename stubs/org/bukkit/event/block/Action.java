// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_AIR,
    RIGHT_CLICK_AIR,
    RIGHT_CLICK_BLOCK
}
