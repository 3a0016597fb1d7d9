/*
 * Keeps Manhunt compasses pointing at other online players. A right-click on a compass moves its
 * target to the next online player in name order. Each active compass gets a TrackingSession in
 * activeTracking, keyed by the id stored on the item. A repeating task runs while any session
 * exists, resolves each target's position every ten ticks, and writes it to the compass only when
 * the block changes. When holder and target are in different worlds, the position comes from the
 * last overworld–nether portal pair a player used; these pairs are kept in netherPortalLinks and
 * persisted through portalStore. Join, respawn and quit events rebuild or drop sessions, and
 * refreshes run on the next tick.
 */
package dev.rique.manhunt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.Nullable;

public class CompassListener implements Listener {
    /**
     * Slot sentinels: -1 means the last search did not find the compass, -2 means the off hand.
     * Storage slots start at 0, so neither value clashes with a real slot.
     */
    private static final int NO_KNOWN_SLOT = -1;
    private static final int OFF_HAND_SLOT = -2;

    private final ManhuntPlugin plugin;
    private final CompassService compassService;
    private final NetherPortalStore portalStore;
    /**
     * Keyed by compass id rather than by player, so one holder can have several sessions. A
     * session stays only while its holder and target are online and its compass can still be
     * found.
     */
    private final Map<UUID, TrackingSession> activeTracking = new HashMap<>();
    /**
     * Holds the last portal pair used by each online player. Entries are loaded on join, replaced
     * on each overworld/nether trip and dropped on quit.
     */
    private final Map<UUID, NetherPortalStore.PortalLink> netherPortalLinks = new HashMap<>();
    /**
     * Non-null only while the repeating timer is scheduled. ensureTrackingTaskRunning and
     * stopTrackingTask keep it that way, so at most one timer runs.
     */
    @Nullable
    private BukkitTask trackingTask;

    public CompassListener(ManhuntPlugin plugin, CompassService compassService, NetherPortalStore portalStore) {
        this.plugin = plugin;
        this.compassService = compassService;
        this.portalStore = portalStore;
    }

    public void shutdown() {
        // The timer is cancelled before the maps are cleared, so it stops running over them.
        stopTrackingTask();
        activeTracking.clear();
        netherPortalLinks.clear();
    }

    /** Loads the player's stored nether portal link, if any, into memory. */
    public void initializePlayer(Player player) {
        NetherPortalStore.PortalLink link = portalStore.load(player);
        if (link != null) {
            netherPortalLinks.put(player.getUniqueId(), link);
        }
    }

    /**
     * Schedule a full re-scan of all compasses in a player's inventory on the next tick.
     * Safe to call from any event handler; the refresh runs after the event frame unwinds.
     */
    public void scheduleTrackingRefresh(Player player) {
        // The player can leave before the next tick, so the task checks that they are still online
        // before rescanning.
        Bukkit.getScheduler().runTask(plugin, () -> {
            if (player.isOnline()) {
                refreshTrackingState(player);
            }
        });
    }

    /** Schedule a full re-scan for every currently online player on the next tick. */
    public void scheduleAllTrackingRefreshes() {
        Bukkit.getScheduler().runTask(plugin, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                refreshTrackingState(player);
            }
        });
    }

    /** Remove all active tracking sessions owned by a player. */
    public void clearTrackingState(Player player) {
        UUID playerUuid = player.getUniqueId();
        // Matches on holder only. Sessions where this player is the target are left alone.
        activeTracking.entrySet().removeIf(entry -> entry.getValue().holderUuid.equals(playerUuid));
        stopTrackingTaskIfIdle();
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerPortal(PlayerPortalEvent event) {
        // Only nether portal trips count; other teleport causes are ignored.
        if (event.getCause() != PlayerTeleportEvent.TeleportCause.NETHER_PORTAL) {
            return;
        }

        Location from = event.getFrom();
        Location to = event.getTo();
        if (from.getWorld() == null || to == null || to.getWorld() == null) {
            return;
        }

        World.Environment fromEnvironment = from.getWorld().getEnvironment();
        World.Environment toEnvironment = to.getWorld().getEnvironment();
        boolean enteredNether = fromEnvironment == World.Environment.NORMAL && toEnvironment == World.Environment.NETHER;
        boolean exitedNether = fromEnvironment == World.Environment.NETHER && toEnvironment == World.Environment.NORMAL;
        // Only direct overworld↔nether trips are recorded; any other pair of environments leaves
        // the stored link unchanged.
        if (!enteredNether && !exitedNether) {
            return;
        }

        // On entry the overworld portal is the departure point; on exit it is the arrival point.
        // Both are centred, e.g. a departure at (100.3, 64, -20.7) is stored as (100.5, 64.5,
        // -20.5).
        Location overworldPortal = centerOnBlock(enteredNether ? from : to);
        Location netherPortal = centerOnBlock(enteredNether ? to : from);
        NetherPortalStore.PortalLink link = new NetherPortalStore.PortalLink(overworldPortal, netherPortal);
        netherPortalLinks.put(event.getPlayer().getUniqueId(), link);
        // Kept in memory for tick lookups and also saved, so initializePlayer can restore it after
        // a rejoin.
        portalStore.save(event.getPlayer(), overworldPortal, netherPortal);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        initializePlayer(event.getPlayer());
        // Refreshes every online player, not just the one who joined, because other holders'
        // compasses may target them; quitting dropped those sessions.
        scheduleAllTrackingRefreshes();
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        // The inventory may have changed on death, so it is rescanned on the next tick.
        scheduleTrackingRefresh(event.getPlayer());
    }

    /**
     * Mutable state for one compass item. lastKnownSlot lets lookups skip a full scan.
     * trackingLocationInitialized is needed because a null lastTrackingPoint is a valid written
     * value ("no location"), and without the flag a first null would never be written.
     */
    private static final class TrackingSession {
        private final UUID holderUuid;
        private final UUID targetUuid;
        private int lastKnownSlot;
        @Nullable
        private TrackingPoint lastTrackingPoint;
        private boolean trackingLocationInitialized;

        private TrackingSession(UUID holderUuid, UUID targetUuid, int lastKnownSlot,
                                @Nullable TrackingPoint lastTrackingPoint, boolean trackingLocationInitialized) {
            this.holderUuid = holderUuid;
            this.targetUuid = targetUuid;
            this.lastKnownSlot = lastKnownSlot;
            this.lastTrackingPoint = lastTrackingPoint;
            this.trackingLocationInitialized = trackingLocationInitialized;
        }

        /**
         * Used by claimCompassId to tell whether a second item carries an id already owned by a
         * session in another slot or held by another player.
         */
        private boolean matches(UUID expectedHolderUuid, int expectedSlot) {
            return holderUuid.equals(expectedHolderUuid) && lastKnownSlot == expectedSlot;
        }
    }

    /**
     * Block-level key for a location, so movement inside one block gives an equal record and no
     * compass write.
     */
    private record TrackingPoint(UUID worldUuid, int blockX, int blockY, int blockZ) {
        @Nullable
        private static TrackingPoint from(@Nullable Location location) {
            if (location == null || location.getWorld() == null) {
                return null;
            }
            return new TrackingPoint(location.getWorld().getUID(), location.getBlockX(), location.getBlockY(), location.getBlockZ());
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID quitterUuid = event.getPlayer().getUniqueId();
        // Only the in-memory link is dropped; the saved copy is loaded again on join.
        netherPortalLinks.remove(quitterUuid);

        // Ensures a holder gets one message even when several of their compasses tracked the
        // quitter.
        Set<UUID> notifiedHolders = new HashSet<>();

        Iterator<Map.Entry<UUID, TrackingSession>> iterator = activeTracking.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, TrackingSession> entry = iterator.next();
            UUID compassId = entry.getKey();
            TrackingSession session = entry.getValue();

            // The quitter's own compasses are dropped without any message.
            if (session.holderUuid.equals(quitterUuid)) {
                iterator.remove();
                continue;
            }

            if (!session.targetUuid.equals(quitterUuid)) {
                continue;
            }

            Player holder = Bukkit.getPlayer(session.holderUuid);
            if (holder != null && holder.isOnline()) {
                ItemStack compass = findTrackedCompass(holder, compassId, session);
                if (compass != null) {
                    // Only the location is blanked; the stored target is not cleared, so a later
                    // refresh reads it again through registerStoredTarget.
                    compassService.updateTrackingLocation(compass, null);
                }

                if (notifiedHolders.add(holder.getUniqueId())) {
                    holder.sendMessage(Component.text(
                            "Target went offline. Tracking will resume when they return.",
                            NamedTextColor.RED
                    ));
                }
            }

            // The session is removed whether or not its holder is online.
            iterator.remove();
        }

        stopTrackingTaskIfIdle();
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        EquipmentSlot hand = event.getHand();
        if (hand == null) {
            return;
        }

        Player player = event.getPlayer();
        // When the main hand holds a compass, the off-hand interaction is skipped. Without this,
        // one click that fires for both hands could advance the target twice.
        if (hand == EquipmentSlot.OFF_HAND && compassService.isManhuntCompass(player.getInventory().getItemInMainHand())) {
            return;
        }

        ItemStack compass = event.getItem();
        if (!compassService.isManhuntCompass(compass)) {
            return;
        }

        // Cancelled so the click does nothing beyond cycling the target.
        event.setCancelled(true);
        // Stores the held hotbar index or the off-hand sentinel so findTrackedCompass can check
        // that slot first.
        int slot = hand == EquipmentSlot.HAND ? player.getInventory().getHeldItemSlot() : OFF_HAND_SLOT;
        cycleTrackedPlayer(player, compass, slot);
    }

    private void cycleTrackedPlayer(Player holder, ItemStack compass, int slot) {
        List<Player> targets = new ArrayList<>(Bukkit.getOnlinePlayers());
        targets.remove(holder);
        // Removing the holder and sorting case-insensitively gives the same order on every click,
        // so cycling visits each player in turn.
        targets.sort(Comparator.comparing(Player::getName, String.CASE_INSENSITIVE_ORDER));

        if (targets.isEmpty()) {
            // With nobody else online, the target is cleared and this compass's session is
            // dropped.
            UUID compassId = compassService.ensureCompassId(compass);
            compassService.clearTrackingTarget(compass);
            activeTracking.remove(compassId);
            stopTrackingTaskIfIdle();
            holder.sendMessage(Component.text("No other players are online to track.", NamedTextColor.RED));
            return;
        }

        UUID currentTarget = compassService.getTrackedPlayer(compass);
        Player nextTarget = getNextTarget(targets, currentTarget);

        Location trackingLocation = resolveTrackingLocation(holder, nextTarget);

        // The location is written here, so the session below starts with
        // trackingLocationInitialized true and the first tick skips the write unless the block has
        // changed.
        compassService.setTrackingTarget(compass, nextTarget.getUniqueId(), nextTarget.getName(), trackingLocation);

        // Claimed after the target is written, and may replace the id if another session already
        // owns it.
        UUID compassId = claimCompassId(compass, holder.getUniqueId(), slot);

        activeTracking.put(compassId, new TrackingSession(holder.getUniqueId(), nextTarget.getUniqueId(), slot,
                TrackingPoint.from(trackingLocation), true));
        ensureTrackingTaskRunning();

        holder.sendMessage(Component.text("Now tracking: ", NamedTextColor.YELLOW)
                .append(Component.text(nextTarget.getName(), NamedTextColor.GREEN, TextDecoration.BOLD)));
    }

    /**
     * Finds the current target and returns the next one, wrapping around. For example, with [alex,
     * Bob, carl], Bob gives carl and carl gives (2+1)%3=0, alex. A null or offline current target
     * gives the first player.
     */
    private Player getNextTarget(List<Player> targets, @Nullable UUID currentTarget) {
        if (currentTarget == null) {
            return targets.getFirst();
        }

        for (int i = 0; i < targets.size(); i++) {
            if (targets.get(i).getUniqueId().equals(currentTarget)) {
                return targets.get((i + 1) % targets.size());
            }
        }

        return targets.getFirst();
    }

    private void ensureTrackingTaskRunning() {
        if (trackingTask == null) {
            // Runs at once and then every 10 ticks.
            trackingTask = Bukkit.getScheduler().runTaskTimer(plugin, this::tickActiveTracking, 0L, 10L);
        }
    }

    private void stopTrackingTask() {
        if (trackingTask != null) {
            trackingTask.cancel();
            trackingTask = null;
        }
    }

    private void stopTrackingTaskIfIdle() {
        if (activeTracking.isEmpty()) {
            stopTrackingTask();
        }
    }

    private void tickActiveTracking() {
        Set<UUID> notifiedHolders = new HashSet<>();
        Iterator<Map.Entry<UUID, TrackingSession>> iterator = activeTracking.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, TrackingSession> entry = iterator.next();
            UUID compassId = entry.getKey();
            TrackingSession session = entry.getValue();

            Player holder = Bukkit.getPlayer(session.holderUuid);
            // Sessions whose holder has left, or whose compass is gone, are dropped silently.
            if (holder == null || !holder.isOnline()) {
                iterator.remove();
                continue;
            }

            ItemStack compass = findTrackedCompass(holder, compassId, session);
            if (compass == null) {
                iterator.remove();
                continue;
            }

            Player target = Bukkit.getPlayer(session.targetUuid);
            // An offline target blanks the compass and ends the session. The refresh scheduled
            // when the target rejoins restarts it.
            if (target == null || !target.isOnline()) {
                compassService.updateTrackingLocation(compass, null);
                if (notifiedHolders.add(holder.getUniqueId())) {
                    holder.sendMessage(Component.text(
                            "Target went offline. Tracking will resume when they return.",
                            NamedTextColor.RED
                    ));
                }
                iterator.remove();
                continue;
            }

            applyTrackingLocation(compass, session, resolveTrackingLocation(holder, target));
        }

        stopTrackingTaskIfIdle();
    }

    @Nullable
    private ItemStack findTrackedCompass(Player holder, UUID compassId, TrackingSession session) {
        PlayerInventory inventory = holder.getInventory();
        if (session.lastKnownSlot == OFF_HAND_SLOT) {
            ItemStack offHand = inventory.getItemInOffHand();
            if (compassService.matchesCompassId(offHand, compassId)) {
                return offHand;
            }
        } else if (session.lastKnownSlot >= 0 && session.lastKnownSlot < inventory.getStorageContents().length) {
            ItemStack knownItem = inventory.getItem(session.lastKnownSlot);
            if (compassService.matchesCompassId(knownItem, compassId)) {
                return knownItem;
            }
        }

        ItemStack[] storage = inventory.getStorageContents();
        for (int slot = 0; slot < storage.length; slot++) {
            if (compassService.matchesCompassId(storage[slot], compassId)) {
                session.lastKnownSlot = slot;
                return storage[slot];
            }
        }

        ItemStack offHand = inventory.getItemInOffHand();
        if (compassService.matchesCompassId(offHand, compassId)) {
            session.lastKnownSlot = OFF_HAND_SLOT;
            return offHand;
        }

        // Marks the compass as missing; tickActiveTracking then removes the session.
        session.lastKnownSlot = NO_KNOWN_SLOT;
        return null;
    }

    @Nullable
    private Location resolveTrackingLocation(Player holder, Player target) {
        if (holder.getWorld().equals(target.getWorld())) {
            return centerOnBlock(target.getLocation());
        }

        if (target.getWorld().getEnvironment() == World.Environment.NETHER) {
            NetherPortalStore.PortalLink targetPortal = netherPortalLinks.get(target.getUniqueId());
            if (targetPortal == null) {
                return null;
            }

            if (holder.getWorld().equals(targetPortal.overworldPortal().getWorld())) {
                return targetPortal.overworldPortal();
            }
            if (holder.getWorld().equals(targetPortal.netherPortal().getWorld())) {
                return targetPortal.netherPortal();
            }
        }

        if (holder.getWorld().getEnvironment() == World.Environment.NETHER
                && target.getWorld().getEnvironment() == World.Environment.NORMAL) {
            NetherPortalStore.PortalLink holderPortal = netherPortalLinks.get(holder.getUniqueId());
            if (holderPortal != null && holder.getWorld().equals(holderPortal.netherPortal().getWorld())) {
                return holderPortal.netherPortal();
            }
        }

        return null;
    }

    /**
     * Moves a location to its block centre, e.g. (3.9, 70.2, -0.1) becomes (3.5, 70.5, -0.5),
     * because getBlock rounds down.
     */
    private static Location centerOnBlock(Location location) {
        return new Location(location.getWorld(),
                location.getBlockX() + 0.5,
                location.getBlockY() + 0.5,
                location.getBlockZ() + 0.5);
    }

    private void refreshTrackingState(Player player) {
        // Existing sessions are dropped first so slots and ids are rebuilt from the current
        // inventory.
        clearTrackingState(player);

        PlayerInventory inventory = player.getInventory();
        ItemStack[] storage = inventory.getStorageContents();
        for (int slot = 0; slot < storage.length; slot++) {
            registerStoredTarget(player, storage[slot], slot);
        }

        // Storage contents do not include the off hand, so it is registered separately with its
        // sentinel.
        registerStoredTarget(player, inventory.getItemInOffHand(), OFF_HAND_SLOT);

        if (!activeTracking.isEmpty()) {
            ensureTrackingTaskRunning();
        }
    }

    /**
     * Starts a session for a compass that already stores a target. A self-target is cleared, and
     * an offline target only blanks the location without making a session.
     */
    private void registerStoredTarget(Player holder, @Nullable ItemStack compass, int slot) {
        if (!compassService.isManhuntCompass(compass)) {
            return;
        }

        UUID targetUuid = compassService.getTrackedPlayer(compass);
        if (targetUuid == null) {
            return;
        }

        if (targetUuid.equals(holder.getUniqueId())) {
            compassService.clearTrackingTarget(compass);
            return;
        }

        Player target = Bukkit.getPlayer(targetUuid);
        if (target == null || !target.isOnline()) {
            compassService.updateTrackingLocation(compass, null);
            return;
        }

        UUID compassId = claimCompassId(compass, holder.getUniqueId(), slot);
        // Starts uninitialized so applyTrackingLocation always writes once, even when the resolved
        // location is null.
        TrackingSession session = new TrackingSession(holder.getUniqueId(), targetUuid, slot, null, false);
        activeTracking.put(compassId, session);
        applyTrackingLocation(compass, session, resolveTrackingLocation(holder, target));
    }

    /**
     * Gives each item its own id. If a session already holds this id for another holder or slot,
     * the item is a copy and gets a new id. For example, during a refresh, a duplicate in slot 3
     * is re-keyed after slot 0 claims the id.
     */
    private UUID claimCompassId(ItemStack compass, UUID holderUuid, int slot) {
        UUID compassId = compassService.ensureCompassId(compass);
        TrackingSession existingSession = activeTracking.get(compassId);
        if (existingSession != null && !existingSession.matches(holderUuid, slot)) {
            return compassService.regenerateCompassId(compass);
        }
        return compassId;
    }

    private void applyTrackingLocation(ItemStack compass, TrackingSession session, @Nullable Location trackingLocation) {
        TrackingPoint nextPoint = TrackingPoint.from(trackingLocation);
        // Skips the write when the block is unchanged since the last write; a null-to-null repeat
        // is skipped as well.
        if (session.trackingLocationInitialized && Objects.equals(session.lastTrackingPoint, nextPoint)) {
            return;
        }

        compassService.updateTrackingLocation(compass, trackingLocation);
        session.lastTrackingPoint = nextPoint;
        session.trackingLocationInitialized = true;
    }
}
