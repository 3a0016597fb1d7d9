/*
 * Runs the compass command through its three labels and checks who receives a compass, which lines
 * each sender sees, the red refusals and player-name completion. Each test starts on a fresh
 * server from the base class, so every message list begins empty.
 */
package dev.rique.manhunt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class CompassCommandTest extends PluginTestBase {
    @Test
    void givesACompassToTheSenderOrTheNamedPlayer() {
        StandInPlayer hunter = server.join("Hunter");
        StandInPlayer runner = server.join("Runner");

        server.dispatchCommand(hunter, "/manhuntcompass");
        server.dispatchCommand(hunter, "/mhc Runner");
        // The console names the runner in lower case and the runner still gets a second compass,
        // so the name lookup ignores letter case; the leading slash on the first two commands is
        // accepted as well.
        server.dispatchCommand(server.console(), "/trackcompass runner");

        assertEquals(1, compassCount(hunter));
        assertEquals(2, compassCount(runner));
        assertEquals("Gave a Manhunt tracking compass to Runner!", lastSeen(hunter));
        assertEquals("Gave a Manhunt tracking compass to Runner!", lastSeen(server.console()));
        // The runner sees exactly these two lines, one for each compass received.
        assertEquals(List.of("You received a Manhunt tracking compass!", "You received a Manhunt tracking compass!"),
            runner.seen());
    }

    @Test
    void answersInRedWhenNoCompassCanBeGiven() {
        StandInPlayer hunter = server.join("Hunter");
        server.dispatchCommand(server.console(), "mhc");
        server.dispatchCommand(hunter, "mhc Nobody");
        // Filling storage slots 0 to 35 with stone leaves no room, so the next self-give takes the
        // full-inventory path and hands out nothing.
        for (int slot = 0; slot < 36; slot++) {
            hunter.getInventory().setItem(slot, new ItemStack(Material.STONE));
        }
        server.dispatchCommand(hunter, "mhc");

        assertEquals(List.of("Name a player: /manhuntcompass <player>"), server.console().seen());
        assertEquals(List.of("Player not found: Nobody", "Hunter's inventory is full. Make room for the compass first."),
            hunter.seen());
        assertEquals(List.of(NamedTextColor.RED, NamedTextColor.RED),
            hunter.messages().stream().map(Component::color).toList());
        assertEquals(0, compassCount(hunter));
    }

    @Test
    void completesTheNamesOfOnlinePlayers() {
        server.join("Hunter");
        server.join("runner");
        server.join("Rita");

        // Matching ignores case and keeps the online order, and Hunter is left out because it does
        // not start with R; a trailing space makes a second, empty argument, for which nothing is
        // offered.
        assertEquals(List.of("runner", "Rita"), server.tabComplete(server.console(), "mhc R"));
        assertEquals(List.of(), server.tabComplete(server.console(), "mhc Rita "));
    }

    private long compassCount(StandInPlayer player) {
        return Arrays.stream(player.getInventory().getStorageContents()).filter(compasses::isManhuntCompass).count();
    }
}
