/*
 * Drives the compass listener through right-clicks, portal trips, quits, joins and respawns, then
 * reads each compass's lodestone. A right-click with the compass in hand picks the target, while
 * lodestone positions are only checked after server.tick, because they are written by scheduled
 * work rather than at the moment of the move. In these tests the lodestone lands on the centre of
 * the target's block: each coordinate is floored, then raised by 0.5.
 */
package dev.rique.manhunt;

import static org.bukkit.World.Environment.NETHER;
import static org.bukkit.World.Environment.NORMAL;
import static org.bukkit.World.Environment.THE_END;
import static org.bukkit.event.block.Action.RIGHT_CLICK_AIR;
import static org.bukkit.event.block.Action.RIGHT_CLICK_BLOCK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Collections;
import java.util.List;

import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class CompassListenerTest extends PluginTestBase {
    private StandInPlayer hunter;

    @BeforeEach
    void joinHunter() {
        hunter = server.join("Hunter");
    }

    @Test
    void rightClickCyclesTheOtherPlayersByNameAndWrapsRound() {
        // Names are sorted without regard to case, giving alice, Bob, carl, and the holder is not
        // among the candidates.
        server.join("carl");
        server.join("alice");
        server.join("Bob");
        giveCompass(hunter);

        for (int click = 0; click < 4; click++) {
            server.rightClick(hunter, RIGHT_CLICK_AIR);
        }

        // Index 0 holds the line from receiving the compass, so the four clicks fill indexes 1 to
        // 4, the fourth wrapping back to alice.
        assertEquals(List.of("Now tracking: alice", "Now tracking: Bob", "Now tracking: carl", "Now tracking: alice"),
            hunter.seen().subList(1, 5));
    }

    @Test
    void aloneOnTheServerTheCompassIsReset() {
        ItemStack compass = giveCompass(hunter);
        StandInPlayer runner = server.join("Runner");
        server.rightClick(hunter, RIGHT_CLICK_AIR);
        server.quit(runner);

        // A right-click on a block cycles just as one in the air does; with no one left, the
        // compass loses its target instead of keeping the departed runner.
        server.rightClick(hunter, RIGHT_CLICK_BLOCK);

        assertEquals("No other players are online to track.", lastSeen(hunter));
        assertNull(compasses.getTrackedPlayer(compass));
    }

    @Test
    void oneClickCyclesTheMainHandCompassOnlyAndTheOffHandOneWhenAlone() {
        StandInPlayer runner = server.join("Runner");
        ItemStack mainHand = giveCompass(hunter);
        ItemStack offHand = giveCompass(hunter);
        // The second compass went to slot 1; emptying that slot and putting the same stack in the
        // off hand leaves one compass per hand.
        hunter.getInventory().setItem(1, null);
        hunter.getInventory().setItemInOffHand(offHand);

        server.rightClick(hunter, RIGHT_CLICK_AIR);
        assertEquals(runner.getUniqueId(), compasses.getTrackedPlayer(mainHand));
        assertNull(compasses.getTrackedPlayer(offHand));

        // Slot 4 is empty, so with no compass in the main hand the click falls to the off-hand
        // one.
        hunter.getInventory().setHeldItemSlot(4);
        server.rightClick(hunter, RIGHT_CLICK_AIR);
        assertEquals(runner.getUniqueId(), compasses.getTrackedPlayer(offHand));
    }

    @Test
    void aCopiedCompassIsSplitOffSoThatBothKeepTracking() {
        StandInPlayer runner = server.join("Runner");
        StandInPlayer zed = server.join("Zed");
        ItemStack original = giveCompass(hunter);
        server.rightClick(hunter, RIGHT_CLICK_AIR);
        ItemStack copy = original.clone();
        // The clone starts with the original's stored data; Zed's right-click on it must give it
        // an id of its own, and the original must still follow the runner.
        zed.getInventory().setItem(0, copy);

        server.rightClick(zed, RIGHT_CLICK_AIR);
        runner.teleport(at(NORMAL, 40, 64, 40));
        server.tick(10);

        assertNotEquals(compasses.ensureCompassId(original), compasses.ensureCompassId(copy));
        assertEquals(at(NORMAL, 40.5, 64.5, 40.5), lodestone(original));
    }

    @Test
    void theCompassFollowsItsTargetUntilItLeavesTheInventory() {
        StandInPlayer runner = server.join("Runner");
        ItemStack compass = giveCompass(hunter);
        server.rightClick(hunter, RIGHT_CLICK_AIR);

        runner.teleport(at(NORMAL, 10.7, 64.2, -3.4));
        server.tick(10);
        // 10.7, 64.2, -3.4 floors to block 10, 64, -4, whose centre is 10.5, 64.5, -3.5; -3.4
        // rounds down, not towards zero.
        assertEquals(at(NORMAL, 10.5, 64.5, -3.5), lodestone(compass));

        hunter.getInventory().setItem(0, null);
        hunter.getInventory().setItemInOffHand(compass);
        runner.teleport(at(NORMAL, 20, 64, 20));
        server.tick(10);
        assertEquals(at(NORMAL, 20.5, 64.5, 20.5), lodestone(compass));

        hunter.getInventory().setItemInOffHand(null);
        server.tick(10);
        // Once no compass is carried, no scheduled work is left, so the update task has ended
        // itself.
        assertEquals(List.of(), server.getPendingTasks());
    }

    @Test
    void theLodestoneIsRewrittenOnlyWhenTheTargetChangesBlock() {
        StandInPlayer runner = server.join("Runner");
        ItemStack compass = giveCompass(hunter);
        server.rightClick(hunter, RIGHT_CLICK_AIR);
        server.tick(10);
        // Cleared by hand, so that a rewrite shows.
        CompassMeta meta = (CompassMeta) compass.getItemMeta();
        meta.setLodestone(null);
        compass.setItemMeta(meta);

        // 0.9, 64.9, 0.1 stays in the block the runner already stood in, so nothing is rewritten
        // and the cleared lodestone stays null; 1.2 then crosses into block 1, 64, 0.
        runner.teleport(at(NORMAL, 0.9, 64.9, 0.1));
        server.tick(10);
        assertNull(lodestone(compass));

        runner.teleport(at(NORMAL, 1.2, 64, 0.1));
        server.tick(10);
        assertEquals(at(NORMAL, 1.5, 64.5, 0.5), lodestone(compass));
    }

    @Test
    void acrossDimensionsTheCompassPointsAtTheRightNetherPortal() {
        StandInPlayer runner = server.join("Runner");
        ItemStack compass = giveCompass(hunter);
        server.rightClick(hunter, RIGHT_CLICK_AIR);

        runner.teleport(at(NORMAL, 100, 64, 100));
        // The runner enters the Nether portal at 100, 64, 100; with the holder still in the
        // overworld, the compass points at that entry point instead of the runner's Nether
        // position.
        server.travelThroughPortal(runner, at(NETHER, 12.3, 70, 12.8), TeleportCause.NETHER_PORTAL);
        server.tick(10);
        assertEquals(at(NORMAL, 100.5, 64.5, 100.5), lodestone(compass), "the target's portal in the holder's world");

        server.travelThroughPortal(hunter, at(NETHER, 0, 70, 0), TeleportCause.NETHER_PORTAL);
        server.travelThroughPortal(runner, at(NORMAL, 50, 64, 50), TeleportCause.NETHER_PORTAL);
        server.tick(10);
        // Now the holder is in the Nether and the runner in the overworld, so the compass points
        // where the holder arrived in the Nether.
        assertEquals(at(NETHER, 0.5, 70.5, 0.5), lodestone(compass), "the holder's own Nether portal");

        server.travelThroughPortal(runner, at(THE_END, 100, 49, 0), TeleportCause.END_PORTAL);
        server.tick(10);
        assertNull(lodestone(compass), "no link to the End");
    }

    @Test
    void endTripsAreNotRecorded() {
        server.travelThroughPortal(hunter, at(THE_END, 100, 49, 0), TeleportCause.END_PORTAL);

        // A new store on the same plug-in reads the hunter's saved portal; null means the End trip
        // wrote nothing.
        assertNull(new NetherPortalStore((ManhuntPlugin) plugin).load(hunter));
    }

    @Test
    void trackingPausesWhileTheTargetIsAwayAndResumesWhenTheyReturn() {
        StandInPlayer runner = server.join("Runner");
        ItemStack first = giveCompass(hunter);
        ItemStack second = giveCompass(hunter);
        server.rightClick(hunter, RIGHT_CLICK_AIR);
        hunter.getInventory().setHeldItemSlot(1);
        server.rightClick(hunter, RIGHT_CLICK_AIR);
        runner.teleport(at(NORMAL, 100, 64, 100));
        server.travelThroughPortal(runner, at(NETHER, 12, 70, 12), TeleportCause.NETHER_PORTAL);

        server.quit(runner);
        // Two compasses track the runner, yet the holder is told only once.
        assertEquals(1, Collections.frequency(hunter.seen(), "Target went offline. Tracking will resume when they return."));
        assertNull(lodestone(first));
        assertNull(lodestone(second));

        // The portal link comes back from the runner's persistent data on joining.
        server.join("Runner");
        // One tick after the rejoin is enough for both compasses to point at the saved entry
        // portal again.
        server.tick(1);
        assertEquals(at(NORMAL, 100.5, 64.5, 100.5), lodestone(first));
        assertEquals(at(NORMAL, 100.5, 64.5, 100.5), lodestone(second));
    }

    @Test
    void respawningRebuildsSessionsAndResetsACompassAimedAtItsHolder() {
        StandInPlayer runner = server.join("Runner");
        ItemStack compass = giveCompass(hunter);
        server.rightClick(hunter, RIGHT_CLICK_AIR);
        hunter.getInventory().setItem(0, null);
        server.tick(10);
        ItemStack aimedAtHolder = giveCompass(hunter);
        // The holder is set as target directly, because cycling skips the holder.
        compasses.setTrackingTarget(aimedAtHolder, hunter.getUniqueId(), "Hunter", null);
        // The first compass spent ten ticks out of the inventory and comes back in slot 1 without
        // a right-click, so only the respawn can restart its tracking.
        hunter.getInventory().setItem(1, compass);
        runner.teleport(at(NORMAL, 30, 64, 30));

        server.getPluginManager().callEvent(new PlayerRespawnEvent(hunter));
        server.tick(1);

        assertEquals(at(NORMAL, 30.5, 64.5, 30.5), lodestone(compass));
        assertNull(compasses.getTrackedPlayer(aimedAtHolder));
    }
}
