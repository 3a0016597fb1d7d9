// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.scheduler;

import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs tasks on the main thread, 20 ticks a second. */
public interface BukkitScheduler {
    /** Runs once on the next tick. */
    BukkitTask runTask(Plugin plugin, Runnable task);

    /** Runs after the delay, at least one tick, then every period ticks until cancelled. */
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    /** The tasks that are still to run. */
    List<BukkitTask> getPendingTasks();
}
