/*
 * Saves and loads a pair of portal positions on a player's persistent data, using four keys: a
 * world UUID string and a block-coordinate triple for each side. load rebuilds both locations and
 * returns a link only when both are valid and their worlds are currently loaded on the server.
 */
package dev.rique.manhunt;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.Nullable;

/**
 * Stores a player's linked Nether portal locations, one on each side, in the
 * player's persistent data for cross-dimension compass targeting.
 */
final class NetherPortalStore {
    private final ManhuntPlugin plugin;
    private final NamespacedKey overworldWorldKey;
    private final NamespacedKey overworldPositionKey;
    private final NamespacedKey netherWorldKey;
    private final NamespacedKey netherPositionKey;

    NetherPortalStore(ManhuntPlugin plugin) {
        this.plugin = plugin;
        this.overworldWorldKey = new NamespacedKey(plugin, "portal_overworld_world");
        this.overworldPositionKey = new NamespacedKey(plugin, "portal_overworld_position");
        this.netherWorldKey = new NamespacedKey(plugin, "portal_nether_world");
        this.netherPositionKey = new NamespacedKey(plugin, "portal_nether_position");
    }

    /**
     * A side whose location has no world is skipped, and any value saved earlier for that side
     * stays as it was.
     */
    void save(Player player, Location overworldPortal, Location netherPortal) {
        PersistentDataContainer pdc = player.getPersistentDataContainer();
        saveLocation(pdc, overworldWorldKey, overworldPositionKey, overworldPortal);
        saveLocation(pdc, netherWorldKey, netherPositionKey, netherPortal);
    }

    /**
     * Returns null if either side is missing, malformed or in a world that is not loaded.
     */
    @Nullable
    PortalLink load(Player player) {
        PersistentDataContainer pdc = player.getPersistentDataContainer();
        Location overworldPortal = loadLocation(pdc, overworldWorldKey, overworldPositionKey);
        Location netherPortal = loadLocation(pdc, netherWorldKey, netherPositionKey);

        if (overworldPortal == null || netherPortal == null) {
            return null;
        }

        return new PortalLink(overworldPortal, netherPortal);
    }

    private void saveLocation(PersistentDataContainer pdc,
                              NamespacedKey worldKey,
                              NamespacedKey positionKey,
                              Location location) {
        World world = location.getWorld();
        if (world == null) {
            return;
        }

        // The world is stored by UID string, and load looks it up by that UID.
        pdc.set(worldKey, PersistentDataType.STRING, world.getUID().toString());
        // Only block coordinates are kept; getBlockX floors, so x = -3.7 is stored as -4.
        pdc.set(positionKey, PersistentDataType.INTEGER_ARRAY, new int[] {
            location.getBlockX(),
            location.getBlockY(),
            location.getBlockZ()
        });
    }

    private @Nullable Location loadLocation(PersistentDataContainer pdc,
                                            NamespacedKey worldKey,
                                            NamespacedKey positionKey) {
        String storedWorldId = pdc.get(worldKey, PersistentDataType.STRING);
        int[] storedPosition = pdc.get(positionKey, PersistentDataType.INTEGER_ARRAY);

        // An array of any length other than three is treated as absent.
        if (storedWorldId == null || storedPosition == null || storedPosition.length != 3) {
            return null;
        }

        UUID worldId;
        try {
            // A malformed UUID string is treated as no saved location rather than raising an
            // error.
            worldId = UUID.fromString(storedWorldId);
        } catch (IllegalArgumentException ignored) {
            return null;
        }

        // getWorld returns null for a world that is not loaded, so the saved side is unusable
        // until it is.
        World world = plugin.getServer().getWorld(worldId);
        if (world == null) {
            return null;
        }

        // Adding 0.5 moves to the block's centre: stored -4 becomes -3.5.
        return new Location(
            world,
            storedPosition[0] + 0.5,
            storedPosition[1] + 0.5,
            storedPosition[2] + 0.5
        );
    }

    /**
     * One portal position in the overworld and the matching position in the nether.
     */
    record PortalLink(Location overworldPortal, Location netherPortal) {
    }
}
