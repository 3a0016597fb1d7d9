/*
 * Runs a single server-wide countdown shown as titles to every online player. startCountdown
 * cancels any running countdown, then schedules a repeating task: it runs at once and then every
 * 20 ticks, shows the current number and counts down. After 1 has been shown, the next tick shows
 * GO! and stops the task. The shutdown method stops the task and resets the count. It is used on
 * cancel, on finish, before a restart and when the plugin is disabled.
 */
package dev.rique.manhunt;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TimerCommand implements CommandExecutor, TabCompleter {
    /**
     * Largest accepted value, five minutes.
     */
    private static final int MAX_SECONDS = 300;
    /**
     * Each number stays 1.1 s, a little longer than the 1 s between ticks, so the next number
     * replaces it before it fades.
     */
    private static final Title.Times COUNTDOWN_TIMES = Title.Times.times(
        Duration.ZERO,
        Duration.ofMillis(1_100),
        Duration.ZERO
    );
    private static final Title.Times GO_TIMES = Title.Times.times(
        Duration.ZERO,
        Duration.ofMillis(1_500),
        Duration.ofMillis(500)
    );

    private final ManhuntPlugin plugin;
    /**
     * Null whenever no countdown is running; cancelCountdown relies on this to report that nothing
     * is running.
     */
    private @Nullable BukkitTask currentTimer;
    private int remainingSeconds;

    public TimerCommand(ManhuntPlugin plugin) {
        this.plugin = plugin;
    }

    public void shutdown() {
        if (currentTimer != null) {
            currentTimer.cancel();
            currentTimer = null;
        }
        remainingSeconds = 0;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command command,
                             @NotNull String label,
                             @NotNull String[] args) {
        if (args.length != 1) {
            sendUsage(sender);
            return true;
        }

        // Cancel words are checked before parsing, so "stop" never reaches parseInt.
        if (isCancelArgument(args[0])) {
            cancelCountdown(sender);
            return true;
        }

        int seconds;
        try {
            // Anything that is not a whole number, such as "15s" or "1.5", is reported as invalid.
            seconds = Integer.parseInt(args[0]);
        } catch (NumberFormatException ignored) {
            sender.sendMessage(Component.text("Invalid number: " + args[0], NamedTextColor.RED));
            return true;
        }

        if (seconds < 1 || seconds > MAX_SECONDS) {
            sender.sendMessage(Component.text(
                "Timer must be between 1 and " + MAX_SECONDS + " seconds.",
                NamedTextColor.RED
            ));
            return true;
        }

        // A new countdown replaces a running one without warning, because startCountdown shuts the
        // old one down first.
        startCountdown(seconds);
        sender.sendMessage(Component.text("Started " + seconds + " second countdown!", NamedTextColor.GREEN));
        return true;
    }

    @Override
    public @NotNull List<String> onTabComplete(@NotNull CommandSender sender,
                                               @NotNull Command command,
                                               @NotNull String label,
                                               @NotNull String[] args) {
        if (args.length != 1) {
            return List.of();
        }

        // Matches with the typed text lowercased, so "CA" suggests cancel and an empty argument
        // suggests both options.
        String typed = args[0].toLowerCase(Locale.ROOT);
        return List.of("cancel", "stop").stream()
            .filter(option -> option.startsWith(typed))
            .toList();
    }

    private void startCountdown(int seconds) {
        // Stops any earlier task so that two countdowns never change remainingSeconds at the same
        // time.
        shutdown();
        remainingSeconds = seconds;
        // A delay of 0 shows the first number at once; a period of 20 ticks is one second.
        currentTimer = Bukkit.getScheduler().runTaskTimer(plugin, this::tickCountdown, 0L, 20L);
    }

    private void tickCountdown() {
        // Reached on the tick after 1 has been shown: for /timer 3 the ticks show 3, 2 and 1, and
        // GO! appears at the 3-second mark.
        if (remainingSeconds <= 0) {
            finishCountdown();
            return;
        }

        // Numbers above 5 are yellow, 4 and 5 are gold, and 3 down to 1 are red.
        NamedTextColor titleColor = remainingSeconds <= 3
            ? NamedTextColor.RED
            : (remainingSeconds <= 5 ? NamedTextColor.GOLD : NamedTextColor.YELLOW);

        Title title = Title.title(
            Component.text(Integer.toString(remainingSeconds), titleColor, TextDecoration.BOLD),
            Component.text("Get ready...", NamedTextColor.GRAY),
            COUNTDOWN_TIMES
        );

        for (Player player : Bukkit.getOnlinePlayers()) {
            player.showTitle(title);
            // Only the last five numbers play a sound, with a higher pitch (2.0) for the last
            // three.
            if (remainingSeconds <= 5) {
                float pitch = remainingSeconds <= 3 ? 2.0f : 1.0f;
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1.0f, pitch);
            }
        }

        // The number is decremented after it is shown, so the next tick displays the next lower
        // value.
        remainingSeconds--;
    }

    private void finishCountdown() {
        Title title = Title.title(
            Component.text("GO!", NamedTextColor.GREEN, TextDecoration.BOLD),
            Component.empty(),
            GO_TIMES
        );

        for (Player player : Bukkit.getOnlinePlayers()) {
            player.showTitle(title);
            player.playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 1.0f);
        }

        // Cancels the task from inside its own run and resets the state for the next /timer.
        shutdown();
    }

    private void cancelCountdown(CommandSender sender) {
        if (currentTimer == null) {
            sender.sendMessage(Component.text("No timer is currently running.", NamedTextColor.RED));
            return;
        }

        shutdown();
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage(Component.text("Timer cancelled!", NamedTextColor.YELLOW));
        }

        // Players already got the message in the loop above, so only a non-player sender needs it
        // sent separately.
        if (!(sender instanceof Player)) {
            sender.sendMessage(Component.text("Timer cancelled!", NamedTextColor.YELLOW));
        }
    }

    /**
     * Case-insensitive, so "CANCEL" and "Stop" both cancel.
     */
    private boolean isCancelArgument(String argument) {
        return argument.equalsIgnoreCase("cancel") || argument.equalsIgnoreCase("stop");
    }

    private void sendUsage(CommandSender sender) {
        sender.sendMessage(Component.text("Usage: /timer <seconds|cancel>", NamedTextColor.RED));
        sender.sendMessage(Component.text("Examples: /timer 15, /timer cancel", NamedTextColor.GRAY));
    }
}
