// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.event;

/** Marks a class whose {@link EventHandler} methods are registered with the plug-in manager. */
public interface Listener {
}
