// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.plugin;

public interface Plugin {
    /** The name from plugin.yml. */
    String getName();

    boolean isEnabled();
}
