/*
 * Marks compass items as Manhunt compasses and reads and edits the data stored on them. Each value
 * lives in the item's persistent data container: a byte marker identifies the compass, a random
 * UUID split into two longs gives each compass its own ID, and a second two-long entry holds the
 * tracked player's UUID. Every public method except createManhuntCompass passes through
 * getCompassMeta, which rejects items without the marker. Each method edits that meta and, to
 * change the item, writes it back with setItemMeta. The lodestone location on the meta sets where
 * the needle points, and the lore shows the target's name.
 */
package dev.rique.manhunt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.Nullable;

public class CompassService {
    /**
     * Value stored under the marker key; isManhuntCompass accepts only this exact byte, so any
     * other byte under the same key does not count.
     */
    private static final byte MANHUNT_MARKER = 1;

    /**
     * Keys are namespaced by the plugin, so these entries cannot clash with same-named data from
     * other plugins.
     */
    private final NamespacedKey manhuntCompassKey;
    private final NamespacedKey trackedPlayerKey;
    private final NamespacedKey compassIdKey;

    public CompassService(ManhuntPlugin plugin) {
        this.manhuntCompassKey = new NamespacedKey(plugin, "manhunt_compass");
        this.trackedPlayerKey = new NamespacedKey(plugin, "tracked_player");
        this.compassIdKey = new NamespacedKey(plugin, "compass_id");
    }

    public ItemStack createManhuntCompass() {
        ItemStack compass = new ItemStack(Material.COMPASS);
        // If the meta is not compass meta, the plain compass is returned without a marker, and
        // isManhuntCompass will reject it.
        if (!(compass.getItemMeta() instanceof CompassMeta meta)) {
            return compass;
        }

        // Italic is switched off because the client draws custom names in italics by default.
        meta.displayName(Component.text("Manhunt Tracking Compass", NamedTextColor.GOLD, TextDecoration.BOLD)
            .decoration(TextDecoration.ITALIC, false));
        meta.lore(defaultLore("Nobody", NamedTextColor.RED));

        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        pdc.set(manhuntCompassKey, PersistentDataType.BYTE, MANHUNT_MARKER);
        // A fresh random ID on every call, so two compasses made one after another never share an
        // ID.
        pdc.set(compassIdKey, PersistentDataType.LONG_ARRAY, uuidToLongArray(UUID.randomUUID()));

        compass.setItemMeta(meta);
        return compass;
    }

    public boolean isManhuntCompass(ItemStack item) {
        // Null, wrong material and items with no meta are rejected before getItemMeta is called.
        if (item == null || item.getType() != Material.COMPASS || !item.hasItemMeta()) {
            return false;
        }

        if (!(item.getItemMeta() instanceof CompassMeta meta)) {
            return false;
        }

        Byte marker = meta.getPersistentDataContainer().get(manhuntCompassKey, PersistentDataType.BYTE);
        // The null check comes first because unboxing a missing marker would throw.
        return marker != null && marker == MANHUNT_MARKER;
    }

    /**
     * Returns null when the item is not a marked compass, when no target is stored, or when the
     * stored array is not exactly two longs.
     */
    public @Nullable UUID getTrackedPlayer(ItemStack item) {
        CompassMeta meta = getCompassMeta(item);
        if (meta == null) {
            return null;
        }

        long[] raw = meta.getPersistentDataContainer().get(trackedPlayerKey, PersistentDataType.LONG_ARRAY);
        return longArrayToUuid(raw);
    }

    /**
     * Returns the stored ID unchanged if it can be read; a new one is written only when the entry
     * is missing or malformed. Throws for items that are not Manhunt compasses.
     */
    public UUID ensureCompassId(ItemStack item) {
        CompassMeta meta = getCompassMeta(item);
        if (meta == null) {
            throw new IllegalArgumentException("Item is not a valid Manhunt compass.");
        }

        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        UUID existingId = longArrayToUuid(pdc.get(compassIdKey, PersistentDataType.LONG_ARRAY));
        if (existingId != null) {
            return existingId;
        }

        return replaceCompassId(item, meta);
    }

    /**
     * Always writes a new random ID, so any later matchesCompassId check against the old ID
     * returns false.
     */
    public UUID regenerateCompassId(ItemStack item) {
        CompassMeta meta = getCompassMeta(item);
        if (meta == null) {
            throw new IllegalArgumentException("Item is not a valid Manhunt compass.");
        }

        return replaceCompassId(item, meta);
    }

    /**
     * If no valid ID is stored, storedId is null and equals returns false; expectedId itself must
     * not be null.
     */
    public boolean matchesCompassId(ItemStack item, UUID expectedId) {
        CompassMeta meta = getCompassMeta(item);
        if (meta == null) {
            return false;
        }

        long[] raw = meta.getPersistentDataContainer().get(compassIdKey, PersistentDataType.LONG_ARRAY);
        UUID storedId = longArrayToUuid(raw);
        return expectedId.equals(storedId);
    }

    /**
     * Non-Manhunt items are ignored without error. The target UUID, the needle location and the
     * green, bold name in the lore all go on one meta, which is written back once at the end.
     */
    public void setTrackingTarget(ItemStack item,
                                  UUID targetId,
                                  String targetName,
                                  @Nullable Location trackingLocation) {
        CompassMeta meta = getCompassMeta(item);
        if (meta == null) {
            return;
        }

        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        pdc.set(trackedPlayerKey, PersistentDataType.LONG_ARRAY, uuidToLongArray(targetId));
        applyTrackingLocation(meta, trackingLocation);
        meta.lore(defaultLore(targetName, NamedTextColor.GREEN, TextDecoration.BOLD));

        item.setItemMeta(meta);
    }

    /**
     * Moves only the needle; the stored target UUID and the lore stay as they were.
     */
    public void updateTrackingLocation(ItemStack item, @Nullable Location trackingLocation) {
        CompassMeta meta = getCompassMeta(item);
        if (meta == null) {
            return;
        }

        applyTrackingLocation(meta, trackingLocation);
        item.setItemMeta(meta);
    }

    public void clearTrackingTarget(ItemStack item) {
        CompassMeta meta = getCompassMeta(item);
        if (meta == null) {
            return;
        }

        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        pdc.remove(trackedPlayerKey);
        // Clearing the lodestone removes the location the needle pointed at, along with the stored
        // target.
        meta.setLodestone(null);
        meta.lore(defaultLore("Nobody", NamedTextColor.RED));

        item.setItemMeta(meta);
    }

    /**
     * The cast holds because isManhuntCompass has already checked for compass meta. Callers must
     * pass the edited meta back to setItemMeta.
     */
    private @Nullable CompassMeta getCompassMeta(ItemStack item) {
        if (!isManhuntCompass(item)) {
            return null;
        }

        return (CompassMeta) item.getItemMeta();
    }

    /**
     * setItemMeta writes the whole meta, including any edits the caller already made to it.
     */
    private UUID replaceCompassId(ItemStack item, CompassMeta meta) {
        UUID createdId = UUID.randomUUID();
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        pdc.set(compassIdKey, PersistentDataType.LONG_ARRAY, uuidToLongArray(createdId));
        item.setItemMeta(meta);
        return createdId;
    }

    /**
     * setLodestoneTracked(false) lets the compass point at the location without a real lodestone
     * block having to be there; a null location clears the target instead.
     */
    private void applyTrackingLocation(CompassMeta meta, @Nullable Location trackingLocation) {
        if (trackingLocation == null) {
            meta.setLodestone(null);
            return;
        }

        meta.setLodestone(trackingLocation);
        meta.setLodestoneTracked(false);
    }

    /**
     * Builds three lines: a blank spacer, the right-click hint and "Currently tracking:" followed
     * by the name. With no decorations the name is plain, as with "Nobody" in red; passing BOLD
     * makes it bold.
     */
    private static List<Component> defaultLore(String targetName,
                                               NamedTextColor nameColor,
                                               TextDecoration... nameDecorations) {
        List<Component> lore = new ArrayList<>();
        lore.add(Component.empty());
        lore.add(Component.text("Right-click to cycle targets", NamedTextColor.GRAY)
            .decoration(TextDecoration.ITALIC, false));
        lore.add(Component.text("Currently tracking: ", NamedTextColor.YELLOW)
            .append(Component.text(targetName, nameColor, nameDecorations))
            .decoration(TextDecoration.ITALIC, false));
        return lore;
    }

    /**
     * Most significant bits first; longArrayToUuid reads them back in the same order.
     */
    private static long[] uuidToLongArray(UUID uuid) {
        return new long[] {uuid.getMostSignificantBits(), uuid.getLeastSignificantBits()};
    }

    /**
     * Any array that is not exactly two longs counts as absent and yields null.
     */
    private static @Nullable UUID longArrayToUuid(@Nullable long[] data) {
        if (data == null || data.length != 2) {
            return null;
        }

        return new UUID(data[0], data[1]);
    }
}
