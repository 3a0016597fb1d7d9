/*
 * Fires death, drop, click and drag events at the protection listener and checks which ones are
 * cancelled, where the compass goes on death, and that each refusal sends the same red notice. The
 * compass from giveCompass sits in hotbar slot 0, and a plain stone stack is the item that must
 * pass untouched.
 */
package dev.rique.manhunt;

import static org.bukkit.event.inventory.InventoryAction.CLONE_STACK;
import static org.bukkit.event.inventory.InventoryAction.DROP_ALL_SLOT;
import static org.bukkit.event.inventory.InventoryAction.HOTBAR_SWAP;
import static org.bukkit.event.inventory.InventoryAction.MOVE_TO_OTHER_INVENTORY;
import static org.bukkit.event.inventory.InventoryAction.PICKUP_ALL;
import static org.bukkit.event.inventory.InventoryAction.PLACE_ALL;
import static org.bukkit.event.inventory.InventoryAction.PLACE_ALL_INTO_BUNDLE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.format.NamedTextColor;
import org.bukkit.Material;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInInventory;
import standin.StandInPlayer;

class CompassProtectionListenerTest extends PluginTestBase {
    private static final String KEEP_COMPASS = "Keep the Manhunt compass in your inventory. Use /removecompass to remove it.";

    private StandInPlayer hunter;
    private ItemStack compass;
    private final ItemStack stone = new ItemStack(Material.STONE);

    @BeforeEach
    void giveHunterACompass() {
        hunter = server.join("Hunter");
        compass = giveCompass(hunter);
    }

    @Test
    void compassesLeaveTheDropsForTheItemsKeptUnlessKeepInventoryIsOn() {
        // On death the compass moves from the drops to the items kept, while the stone still
        // drops.
        PlayerDeathEvent death = new PlayerDeathEvent(hunter, List.of(compass, stone));
        server.getPluginManager().callEvent(death);
        assertEquals(List.of(stone), death.getDrops());
        assertEquals(1, death.getItemsToKeep().size());
        assertSame(compass, death.getItemsToKeep().getFirst());

        PlayerDeathEvent alreadyKept = new PlayerDeathEvent(hunter, List.of(compass));
        // A compass already listed as kept must not be added a second time.
        alreadyKept.getItemsToKeep().add(compass);
        server.getPluginManager().callEvent(alreadyKept);
        assertEquals(List.of(compass), alreadyKept.getItemsToKeep());

        PlayerDeathEvent keepInventory = new PlayerDeathEvent(hunter, List.of(compass));
        // With keepInventory on, the drops list is left alone, compass included.
        keepInventory.setKeepInventory(true);
        server.getPluginManager().callEvent(keepInventory);
        assertEquals(List.of(compass), keepInventory.getDrops());
    }

    @Test
    void droppingTheCompassIsCancelledWithARedMessage() {
        PlayerDropItemEvent drop = new PlayerDropItemEvent(hunter, () -> compass);
        server.getPluginManager().callEvent(drop);
        PlayerDropItemEvent stoneDrop = new PlayerDropItemEvent(hunter, () -> stone);
        server.getPluginManager().callEvent(stoneDrop);

        // Only the compass drop is cancelled, and its notice is the last line the hunter sees, in
        // red.
        assertTrue(drop.isCancelled());
        assertFalse(stoneDrop.isCancelled());
        assertEquals(KEEP_COMPASS, lastSeen(hunter));
        assertEquals(NamedTextColor.RED, hunter.messages().getLast().color());
    }

    @Test
    void onlyMovesInsideThePlayersOwnInventoryAreAllowed() {
        // Hotbar slot 0, storage slot 9 (raw slot 5 on the player's own screen, 27 beside a chest) and off hand.
        hunter.getInventory().setItem(9, compass.clone());
        hunter.getInventory().setItemInOffHand(compass.clone());

        InventoryView own = hunter.getOpenInventory();
        // Dropping and middle-click copying are refused even on the player's own screen, while
        // shift-clicking within that screen is allowed.
        assertTrue(cancelled(new InventoryClickEvent(own, 5, ClickType.DROP, DROP_ALL_SLOT)), "drop click");
        assertTrue(cancelled(new InventoryClickEvent(own, 5, ClickType.MIDDLE, CLONE_STACK)), "clone");
        assertFalse(cancelled(new InventoryClickEvent(own, 5, ClickType.SHIFT_LEFT, MOVE_TO_OTHER_INVENTORY)), "own screen");
        // With the compass on the cursor, placing it into a bundle is refused.
        own.setCursor(compass);
        assertTrue(cancelled(new InventoryClickEvent(own, 6, ClickType.LEFT, PLACE_ALL_INTO_BUNDLE)), "into a bundle");

        // A 27-slot chest takes raw slots 0 to 26, so raw 27 and up belong to the player's own
        // inventory, raw 27 being storage slot 9.
        InventoryView chest = hunter.openInventory(new StandInInventory(27));
        assertTrue(cancelled(new InventoryClickEvent(chest, 27, ClickType.SHIFT_LEFT, MOVE_TO_OTHER_INVENTORY)), "shift-click");
        assertFalse(cancelled(new InventoryClickEvent(chest, 27, ClickType.LEFT, PICKUP_ALL)), "pick up in own inventory");
        // Number key 0 would swap hotbar slot 0, which holds the compass, into chest slot 0;
        // button 40 would do the same with the off hand.
        assertTrue(cancelled(new InventoryClickEvent(chest, 0, ClickType.NUMBER_KEY, HOTBAR_SWAP, 0)), "number key");
        assertTrue(cancelled(new InventoryClickEvent(chest, 0, ClickType.SWAP_OFFHAND, HOTBAR_SWAP, 40)), "off-hand swap");
        chest.setCursor(compass);
        assertTrue(cancelled(new InventoryClickEvent(chest, 0, ClickType.LEFT, PLACE_ALL)), "place");
        // Raw slot 26 is the chest's last slot, so a drag touching it is refused, while one over
        // raw slots 30 and 31 stays inside the player's inventory.
        assertTrue(cancelled(new InventoryDragEvent(chest, compass, Set.of(30, 26))), "drag over the chest");
        assertFalse(cancelled(new InventoryDragEvent(chest, compass, Set.of(30, 31))), "drag in own inventory");
        chest.setCursor(stone);
        // The same chest placement is allowed for stone, so the refusals depend on the item, not
        // on the slot.
        assertFalse(cancelled(new InventoryClickEvent(chest, 0, ClickType.LEFT, PLACE_ALL)), "place another item");

        // The eight refusals above each send exactly one notice, and the allowed moves send none.
        assertEquals(8, Collections.frequency(hunter.seen(), KEEP_COMPASS));
    }

    /**
     * Fires the event through the plugin manager and reports whether a listener cancelled it.
     */
    private boolean cancelled(InventoryInteractEvent event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }
}
