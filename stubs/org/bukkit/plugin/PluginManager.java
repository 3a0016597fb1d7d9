// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers every method of the listener that carries {@code @EventHandler}. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Runs the matching handlers by priority, LOWEST to MONITOR. */
    void callEvent(Event event);

    void disablePlugin(Plugin plugin);
}
