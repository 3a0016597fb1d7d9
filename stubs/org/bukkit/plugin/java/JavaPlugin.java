// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import io.papermc.paper.plugin.configuration.PluginMeta;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

/** The base of a plug-in's main class, created by the server from plugin.yml's {@code main}. */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginMeta pluginMeta;
    private Logger logger;
    private boolean enabled;

    /** Hands the new plug-in its server, plugin.yml and logger; on Paper its class loader does this. */
    public final void init(Server server, PluginMeta pluginMeta, Logger logger) {
        this.server = server;
        this.pluginMeta = pluginMeta;
        this.logger = logger;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final Server getServer() {
        return server;
    }

    public final PluginMeta getPluginMeta() {
        return pluginMeta;
    }

    public final Logger getLogger() {
        return logger;
    }

    @Override
    public final String getName() {
        return pluginMeta.getName();
    }

    /** The command that plugin.yml declares under this name, or null. */
    public @Nullable PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /** Marked enabled before onEnable runs, so that the plug-in can disable itself from there. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }
}
