// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.plugin;

public interface Plugin {
    /** The name from plugin.yml. */
    String getName();

    boolean isEnabled();
}
