// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package io.papermc.paper.plugin.configuration;

/** What plugin.yml declares about a plug-in. */
public interface PluginMeta {
    String getName();

    String getVersion();
}
