// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.event;

/** Marks a class whose {@link EventHandler} methods are registered with the plug-in manager. */
public interface Listener {
}
