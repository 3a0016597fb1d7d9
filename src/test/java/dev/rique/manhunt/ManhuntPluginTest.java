/*
 * Checks the plug-in's life cycle: enabling with every command wired up, disabling with no
 * scheduled work left, re-enabling with players already online, and refusing to enable when
 * plugin.yml lacks a command.
 */
package dev.rique.manhunt;

import static org.bukkit.World.Environment.NETHER;
import static org.bukkit.World.Environment.NORMAL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

class ManhuntPluginTest extends PluginTestBase {
    @Test
    void enablesWithEveryCommandAndAliasReachingItsExecutor() {
        assertTrue(plugin.isEnabled());
        // The last log line gives the version and the start-up time in whole milliseconds.
        assertTrue(server.log().getLast().matches("INFO \\[Manhunt] Enabled v1\\.0\\.0 in \\d+ms\\."), server.log().getLast());

        // Each row lists a command and its aliases, with the expected usage line last.
        String[][] usages = {
            {"manhuntcompass", "mhc", "trackcompass", "Usage: /manhuntcompass [player]"},
            {"removecompass", "rmcompass", "clearcompass", "Usage: /removecompass"},
            {"manhunthelp", "mhhelp", "Usage: /manhunthelp"},
            {"timer", "countdown", "mhtimer", "Usage: /timer <seconds|cancel>"},
        };
        for (String[] command : usages) {
            String usage = command[command.length - 1];
            for (String label : List.of(command).subList(0, command.length - 1)) {
                server.console().seen().clear();
                // Two arguments are too many for every command, so each label must answer with its
                // own usage line first.
                server.dispatchCommand(server.console(), label + " one two");
                assertEquals(usage, server.console().seen().getFirst(), label);
            }
        }
    }

    @Test
    void disablingStopsItsTasksAndEnablingPicksUpPlayersAlreadyOnline() {
        StandInPlayer hunter = server.join("Hunter");
        StandInPlayer runner = server.join("Runner");
        ItemStack compass = giveCompass(hunter);
        server.tick(1);
        server.rightClick(hunter, Action.RIGHT_CLICK_AIR);
        runner.teleport(at(NORMAL, 100, 64, 100));
        server.travelThroughPortal(runner, at(NETHER, 12, 70, 12), TeleportCause.NETHER_PORTAL);
        // Tracking and a countdown are both running before the disable.
        server.dispatchCommand(hunter, "timer 10");

        server.disablePlugin(plugin);
        assertEquals("INFO [Manhunt] Disabled.", server.log().getLast());
        assertEquals(List.of(), server.getPendingTasks());

        // Only the runner's persistent data still knows the portal, so the new instance must load it.
        server.loadPlugin();
        server.tick(1);
        // The compass stack stays in the hunter's inventory across the reload, and within one tick
        // the new instance points it at the runner's entry portal.
        assertEquals(at(NORMAL, 100.5, 64.5, 100.5), lodestone(compass));
    }

    @Test
    void disablesItselfWhenPluginYmlLacksACommand() {
        String yml = """
            name: Manhunt
            version: '1.0.0'
            main: dev.rique.manhunt.ManhuntPlugin
            commands:
              manhuntcompass: {}
              removecompass: {}
              manhunthelp: {}
            """;
        // A separate server loads the plug-in from this yml, leaving the base class's server
        // untouched.
        StandInServer lacking = new StandInServer();
        JavaPlugin disabled = lacking.loadPlugin(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8)));

        assertFalse(disabled.isEnabled());
        // Only timer is reported missing, since the other three commands are declared; the plug-in
        // then disables itself.
        assertEquals(List.of(
            "SEVERE [Manhunt] Missing command in plugin.yml: timer",
            "SEVERE [Manhunt] Plugin disabled because one or more commands are missing from plugin.yml.",
            "INFO [Manhunt] Disabled."), lacking.log());
    }
}
