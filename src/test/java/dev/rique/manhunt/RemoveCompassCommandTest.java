/*
 * Checks that the remove command takes every compass from the hotbar and off hand, stops tracking
 * and leaves other items alone, and what it answers when there is nothing to remove or the console
 * sends it.
 */
package dev.rique.manhunt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.kyori.adventure.text.format.NamedTextColor;
import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class RemoveCompassCommandTest extends PluginTestBase {
    @Test
    void removesEveryCompassAndEndsTracking() {
        StandInPlayer hunter = server.join("Hunter");
        server.join("Runner");
        giveCompass(hunter);
        hunter.getInventory().setItemInOffHand(giveCompass(hunter));
        // The second compass was given to slot 1 and now lives only in the off hand.
        hunter.getInventory().setItem(1, null);
        ItemStack stone = new ItemStack(Material.STONE);
        hunter.getInventory().setItem(5, stone);
        server.rightClick(hunter, Action.RIGHT_CLICK_AIR);
        server.tick(1);

        server.dispatchCommand(hunter, "rmcompass");

        assertEquals("Removed 2 Manhunt compass(es) from your inventory!", lastSeen(hunter));
        assertNull(hunter.getInventory().getItem(0));
        assertNull(hunter.getInventory().getItemInOffHand());
        // The very same stone stack is still in slot 5.
        assertSame(stone, hunter.getInventory().getItem(5));
        // No scheduled work is left once the tracked compasses are gone.
        assertEquals(List.of(), server.getPendingTasks());
    }

    @Test
    void answersWhenThereIsNothingToRemoveOrNoInventory() {
        StandInPlayer hunter = server.join("Hunter");
        server.dispatchCommand(hunter, "clearcompass");
        server.dispatchCommand(server.console(), "removecompass");

        assertEquals("You don't have any Manhunt compasses to remove.", lastSeen(hunter));
        // Having nothing to remove is answered in yellow, not red.
        assertEquals(NamedTextColor.YELLOW, hunter.messages().getLast().color());
        assertEquals(List.of("This command can only be used by players!"), server.console().seen());
    }
}
