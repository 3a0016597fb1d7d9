// Stand-in for Paper's API, with only the members that are called.
package io.papermc.paper.plugin.configuration;

/** What plugin.yml declares about a plug-in. */
public interface PluginMeta {
    String getName();

    String getVersion();
}
