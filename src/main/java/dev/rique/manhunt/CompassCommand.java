package dev.rique.manhunt;

import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Gives a new Manhunt compass to the sender, or to the online player named as the only argument.
 */
public class CompassCommand implements CommandExecutor, TabCompleter {
    private final ManhuntPlugin plugin;
    private final CompassService compassService;

    public CompassCommand(ManhuntPlugin plugin, CompassService compassService) {
        this.plugin = plugin;
        this.compassService = compassService;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command command,
                             @NotNull String label,
                             @NotNull String[] args) {
        if (args.length > 1) {
            sender.sendMessage(Component.text("Usage: /manhuntcompass [player]", NamedTextColor.RED));
            return true;
        }

        Player receiver;
        if (args.length == 1) {
            // Exact name, in any letter case, so a prefix never hands the compass to someone else.
            receiver = plugin.getServer().getPlayerExact(args[0]);
            if (receiver == null) {
                sender.sendMessage(Component.text("Player not found: " + args[0], NamedTextColor.RED));
                return true;
            }
        } else if (sender instanceof Player player) {
            receiver = player;
        } else {
            sender.sendMessage(Component.text("Name a player: /manhuntcompass <player>", NamedTextColor.RED));
            return true;
        }

        // The compass cannot be dropped by design, so one that does not fit is not dropped at the
        // receiver's feet either. addItem returns what it could not place.
        if (!receiver.getInventory().addItem(compassService.createManhuntCompass()).isEmpty()) {
            sender.sendMessage(Component.text(
                receiver.getName() + "'s inventory is full. Make room for the compass first.",
                NamedTextColor.RED
            ));
            return true;
        }

        receiver.sendMessage(Component.text("You received a Manhunt tracking compass!", NamedTextColor.GREEN));
        if (receiver != sender) {
            sender.sendMessage(Component.text(
                "Gave a Manhunt tracking compass to " + receiver.getName() + "!",
                NamedTextColor.GREEN
            ));
        }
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

        String typed = args[0].toLowerCase(Locale.ROOT);
        return plugin.getServer().getOnlinePlayers().stream()
            .map(Player::getName)
            .filter(name -> name.toLowerCase(Locale.ROOT).startsWith(typed))
            .toList();
    }
}
