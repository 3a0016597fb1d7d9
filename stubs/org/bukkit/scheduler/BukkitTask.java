// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.scheduler;

public interface BukkitTask {
    /** Stops the task; a repeating task that cancels itself while it runs does not run again. */
    void cancel();

    boolean isCancelled();
}
