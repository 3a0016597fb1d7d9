// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_ENDER_DRAGON_GROWL
}
