// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.event;

/** Something that happened on the server, handed to every matching {@link EventHandler}. */
public abstract class Event {
}
