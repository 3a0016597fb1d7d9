// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.event;

/** Handlers run in this order, LOWEST first; MONITOR only observes the outcome. */
public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
