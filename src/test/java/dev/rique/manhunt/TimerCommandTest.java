/*
 * Runs the countdown command and checks the titles, sounds and messages each online player
 * receives. Bob only watches, so his lists show the broadcast as others get it. At twenty ticks a
 * second, 20 ticks move the countdown one second on.
 */
package dev.rique.manhunt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.title.Title;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class TimerCommandTest extends PluginTestBase {
    private StandInPlayer alice;
    private StandInPlayer bob;

    @BeforeEach
    void joinPlayers() {
        alice = server.join("Alice");
        bob = server.join("Bob");
    }

    @Test
    void countsDownEverySecondInColourThenSaysGo() {
        server.dispatchCommand(alice, "timer 6");
        assertEquals("Started 6 second countdown!", lastSeen(alice));

        // After 120 ticks, six seconds, Bob has six titles, the numbers 6 down to 1, so GO! has
        // not shown yet.
        server.tick(120);
        assertEquals(6, bob.titles().size());
        // GO! comes a second after the last number, and nothing after it.
        server.tick(101);

        // The first number has no sound, 5 and 4 chime at pitch 1.0, 3 to 1 at pitch 2.0, and GO!
        // brings the dragon growl.
        assertEquals(List.of(
            "[title] 6 / Get ready...",
            "[title] 5 / Get ready...", "[sound] BLOCK_NOTE_BLOCK_PLING at pitch 1.0",
            "[title] 4 / Get ready...", "[sound] BLOCK_NOTE_BLOCK_PLING at pitch 1.0",
            "[title] 3 / Get ready...", "[sound] BLOCK_NOTE_BLOCK_PLING at pitch 2.0",
            "[title] 2 / Get ready...", "[sound] BLOCK_NOTE_BLOCK_PLING at pitch 2.0",
            "[title] 1 / Get ready...", "[sound] BLOCK_NOTE_BLOCK_PLING at pitch 2.0",
            "[title] GO! / ", "[sound] ENTITY_ENDER_DRAGON_GROWL at pitch 1.0"), bob.seen());
        // Title colours run yellow for 6, gold for 5 and 4, red for 3 to 1 and green for GO!.
        assertEquals(List.of(NamedTextColor.YELLOW, NamedTextColor.GOLD, NamedTextColor.GOLD, NamedTextColor.RED,
                NamedTextColor.RED, NamedTextColor.RED, NamedTextColor.GREEN),
            bob.titles().stream().map(title -> title.title().color()).toList());
    }

    @Test
    void aNewTimerReplacesTheRunningOneAndCancelEndsIt() {
        server.dispatchCommand(alice, "timer 10");
        server.tick(1);
        // The 10-second timer shows only its first number before the 2-second one replaces it and
        // reaches GO! within 41 ticks.
        server.dispatchCommand(alice, "countdown 2");
        server.tick(41);
        assertEquals(List.of("10", "2", "1", "GO!"), bob.titles().stream().map(TimerCommandTest::text).toList());

        server.dispatchCommand(alice, "mhtimer 5");
        // Cancel is matched in any letter case, and the notice reaches the players as well as the
        // console.
        server.dispatchCommand(server.console(), "timer CANCEL");
        assertEquals("Timer cancelled!", lastSeen(bob));
        assertEquals("Timer cancelled!", lastSeen(server.console()));
        assertEquals(List.of(), server.getPendingTasks());

        // stop also cancels; with nothing running it gets its own answer.
        server.dispatchCommand(alice, "timer stop");
        assertEquals("No timer is currently running.", lastSeen(alice));
    }

    @Test
    void rejectsBadNumbersAndValuesOutOfRange() {
        // abc, 0 and 301 are refused, while both bounds, 1 and 300, start a timer.
        for (String seconds : List.of("abc", "0", "301", "1", "300")) {
            server.dispatchCommand(alice, "timer " + seconds);
        }

        assertEquals(List.of(
            "Invalid number: abc",
            "Timer must be between 1 and 300 seconds.",
            "Timer must be between 1 and 300 seconds.",
            "Started 1 second countdown!",
            "Started 300 second countdown!"), alice.seen());
        assertEquals(NamedTextColor.RED, alice.messages().getFirst().color());
    }

    @Test
    void completesCancelAndStop() {
        assertEquals(List.of("cancel", "stop"), server.tabComplete(alice, "timer "));
        // Completion matches the typed prefix in any letter case.
        assertEquals(List.of("stop"), server.tabComplete(alice, "timer S"));
    }

    private static String text(Title title) {
        return ((TextComponent) title.title()).content();
    }
}
