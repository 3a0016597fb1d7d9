// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.jetbrains.annotations.Nullable;

public class PlayerTeleportEvent extends PlayerEvent implements Cancellable {
    private final Location from;
    /**
     * Fixed once the event is built in this stub, whereas Paper's event lets handlers change the
     * destination with setTo.
     */
    private final @Nullable Location to;
    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, Location from, @Nullable Location to, TeleportCause cause) {
        super(player);
        this.from = from;
        this.to = to;
        this.cause = cause;
    }

    public Location getFrom() {
        return from;
    }

    public @Nullable Location getTo() {
        return to;
    }

    public TeleportCause getCause() {
        return cause;
    }

    public enum TeleportCause {
        NETHER_PORTAL,
        END_PORTAL
    }
}
