// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

/** A command that plugin.yml declares, run by the executor that its plug-in sets. */
public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private @Nullable CommandExecutor executor;
    private @Nullable TabCompleter completer;

    public PluginCommand(String name, List<String> aliases, String usage, Plugin owningPlugin) {
        super(name, aliases, usage);
        this.owningPlugin = owningPlugin;
    }

    public Plugin getPlugin() {
        return owningPlugin;
    }

    public @Nullable CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(@Nullable CommandExecutor executor) {
        this.executor = executor;
    }

    public @Nullable TabCompleter getTabCompleter() {
        return completer;
    }

    public void setTabCompleter(@Nullable TabCompleter completer) {
        this.completer = completer;
    }
}
