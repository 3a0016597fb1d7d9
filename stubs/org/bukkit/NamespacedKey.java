// Stand-in for Paper's API, with only the members that are called.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

/** A key in a plug-in's namespace, equal to any other with the same namespace and key. */
public record NamespacedKey(String namespace, String key) {
    /** The namespace is the plug-in's name, lower-cased as Paper does. */
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }
}
