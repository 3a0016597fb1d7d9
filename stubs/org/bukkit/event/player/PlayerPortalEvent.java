// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

/** A trip through a portal, sent before the player is moved. */
public class PlayerPortalEvent extends PlayerTeleportEvent {
    public PlayerPortalEvent(Player player, Location from, @Nullable Location to, TeleportCause cause) {
        super(player, from, to, cause);
    }
}
