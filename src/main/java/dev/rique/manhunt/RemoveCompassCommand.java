/*
 * Clears every marked compass from the running player's inventory storage slots and off hand, then
 * resets that player's tracking through the listener. It reports how many were removed, and
 * refuses console senders.
 */
package dev.rique.manhunt;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * Removes all Manhunt compasses from a player's inventory.
 */
public class RemoveCompassCommand implements CommandExecutor {
    private final CompassService compassService;
    private final CompassListener compassListener;

    public RemoveCompassCommand(CompassService compassService,
                                CompassListener compassListener) {
        this.compassService = compassService;
        this.compassListener = compassListener;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command command,
                             @NotNull String label,
                             @NotNull String[] args) {
        // Arguments are rejected before the player check, so the console also gets the usage
        // message in that case.
        if (args.length != 0) {
            sender.sendMessage(Component.text("Usage: /removecompass", NamedTextColor.RED));
            return true;
        }

        if (sender instanceof Player player) {
            int removedCount = 0;

            // The loop covers only the storage slot indexes, which exclude the off hand, so the
            // off hand is checked on its own below.
            for (int i = 0; i < player.getInventory().getStorageContents().length; i++) {
                ItemStack item = player.getInventory().getItem(i);
                if (compassService.isManhuntCompass(item)) {
                    // Setting the slot to null empties it; the loop keeps going, so every marked
                    // compass is removed, not just the first.
                    player.getInventory().setItem(i, null);
                    removedCount++;
                }
            }

            ItemStack offHandItem = player.getInventory().getItemInOffHand();
            if (compassService.isManhuntCompass(offHandItem)) {
                player.getInventory().setItemInOffHand(null);
                removedCount++;
            }

            // Tracking state is cleared even when no compass was found.
            compassListener.clearTrackingState(player);

            // The count drives the reply: zero gives the yellow "nothing to remove" message.
            if (removedCount > 0) {
                player.sendMessage(Component.text(
                    "Removed " + removedCount + " Manhunt compass(es) from your inventory!",
                    NamedTextColor.GREEN
                ));
            } else {
                player.sendMessage(Component.text(
                    "You don't have any Manhunt compasses to remove.",
                    NamedTextColor.YELLOW
                ));
            }
            return true;
        }

        // Non-player senders have no inventory, so they only get this error.
        sender.sendMessage(Component.text("This command can only be used by players!", NamedTextColor.RED));
        return true;
    }
}
