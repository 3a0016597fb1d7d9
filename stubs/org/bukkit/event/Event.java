// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.event;

/**
 * Something that happened on the server, handed to every matching {@link EventHandler}. The cancel
 * flag is kept here once for the events that implement {@link Cancellable}.
 */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
