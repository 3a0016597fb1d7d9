// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.scheduler;

public interface BukkitTask {
    /** Stops the task; a repeating task that cancels itself while it runs does not run again. */
    void cancel();

    boolean isCancelled();
}
