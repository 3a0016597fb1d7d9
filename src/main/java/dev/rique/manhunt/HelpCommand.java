/*
 * Sends a fixed, colour-formatted help listing to whoever runs the command, player or console, and
 * rejects any arguments. Nothing here is read from the command registration or from the other
 * classes; every command name, alias and tip is literal text.
 */
package dev.rique.manhunt;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * Stateless executor, so a single instance can serve every sender.
 */
public class HelpCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command command,
                             @NotNull String label,
                             @NotNull String[] args) {
        // Any argument at all gets the one-line usage message instead of the listing.
        if (args.length != 0) {
            sender.sendMessage(Component.text("Usage: /manhunthelp", NamedTextColor.RED));
            // Returning true stops Bukkit from also printing the usage text from plugin.yml.
            return true;
        }

        // Blank components add empty chat lines that separate the header from the entries.
        sender.sendMessage(Component.empty());
        sender.sendMessage(Component.text("==================================", NamedTextColor.GOLD));
        sender.sendMessage(Component.text("   ManhuntButItWorks Help", NamedTextColor.GOLD, TextDecoration.BOLD));
        sender.sendMessage(Component.text("==================================", NamedTextColor.GOLD));
        sender.sendMessage(Component.empty());

        // Each entry follows the same layout: the command in yellow with any gray argument
        // placeholder appended, a white description line, a dark gray "Aliases:" label with the
        // aliases appended in gray, then a blank line.
        sender.sendMessage(Component.text("/manhuntcompass ", NamedTextColor.YELLOW)
            .append(Component.text("[player]", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("  Gives a tracking compass to yourself or another player", NamedTextColor.WHITE));
        // The aliases are typed out by hand here, so renaming a command or alias means editing
        // these strings as well.
        sender.sendMessage(Component.text("  Aliases: ", NamedTextColor.DARK_GRAY)
            .append(Component.text("/mhc, /trackcompass", NamedTextColor.GRAY)));
        sender.sendMessage(Component.empty());

        sender.sendMessage(Component.text("/removecompass", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  Removes all Manhunt compasses from your inventory", NamedTextColor.WHITE));
        sender.sendMessage(Component.text("  Aliases: ", NamedTextColor.DARK_GRAY)
            .append(Component.text("/rmcompass, /clearcompass", NamedTextColor.GRAY)));
        sender.sendMessage(Component.empty());

        sender.sendMessage(Component.text("/manhunthelp", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  Shows this help message", NamedTextColor.WHITE));
        sender.sendMessage(Component.text("  Aliases: ", NamedTextColor.DARK_GRAY)
            .append(Component.text("/mhhelp", NamedTextColor.GRAY)));
        sender.sendMessage(Component.empty());

        // The placeholder shows the two forms the timer accepts, a number or the word cancel.
        sender.sendMessage(Component.text("/timer ", NamedTextColor.YELLOW)
            .append(Component.text("<seconds|cancel>", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("  Starts a countdown visible to all players", NamedTextColor.WHITE));
        sender.sendMessage(Component.text("  Use /timer cancel to stop a running timer", NamedTextColor.WHITE));
        sender.sendMessage(Component.text("  Aliases: ", NamedTextColor.DARK_GRAY)
            .append(Component.text("/countdown, /mhtimer", NamedTextColor.GRAY)));
        sender.sendMessage(Component.empty());

        // The tips section describes behaviour in words only; none of these lines checks that
        // behaviour.
        sender.sendMessage(Component.text("==================================", NamedTextColor.GOLD));
        sender.sendMessage(Component.text("Usage Tips:", NamedTextColor.AQUA, TextDecoration.BOLD));
        sender.sendMessage(Component.text("* Right-click compass to cycle targets", NamedTextColor.WHITE));
        sender.sendMessage(Component.text("* Compass updates every half second", NamedTextColor.WHITE));
        sender.sendMessage(Component.text("* Cross-dimension tracking points to the relevant Nether portal", NamedTextColor.WHITE));
        sender.sendMessage(Component.text("* Offline targets resume tracking when they return", NamedTextColor.WHITE));
        sender.sendMessage(Component.text("* Compass is kept on death", NamedTextColor.WHITE));
        sender.sendMessage(Component.text("* Compass cannot be dropped", NamedTextColor.WHITE));
        sender.sendMessage(Component.text("==================================", NamedTextColor.GOLD));
        sender.sendMessage(Component.empty());

        // Always true, since every path above has already answered the sender.
        return true;
    }
}
