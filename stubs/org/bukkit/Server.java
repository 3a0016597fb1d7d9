// Stand-in for Paper's API, with only the members that are called.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.Nullable;

public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    /** The online player with this id, or null. */
    @Nullable Player getPlayer(UUID id);

    /** The online player with exactly this name, in any letter case, or null. */
    @Nullable Player getPlayerExact(String name);

    @Nullable World getWorld(UUID uid);

    /** The command of this name or alias, or null. */
    @Nullable PluginCommand getPluginCommand(String name);
}
