// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.command;

import org.jetbrains.annotations.NotNull;

public interface CommandExecutor {
    /** False makes the server send the command's usage from plugin.yml. */
    boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label,
                      @NotNull String[] args);
}
