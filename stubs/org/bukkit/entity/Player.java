// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataContainer;

public interface Player extends HumanEntity, CommandSender {
    UUID getUniqueId();

    boolean isOnline();

    World getWorld();

    Location getLocation();

    boolean teleport(Location location);

    /** Data that plug-ins keep on the player, kept while the player is away. */
    PersistentDataContainer getPersistentDataContainer();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
