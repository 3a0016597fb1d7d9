// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

/** A command that plugin.yml declares, run by the executor that its plug-in sets. */
public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private @Nullable CommandExecutor executor;
    private @Nullable TabCompleter completer;

    public PluginCommand(String name, String usage, Plugin owningPlugin) {
        super(name, usage);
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
