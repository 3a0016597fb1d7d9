/*
 * Keeps Manhunt compasses with their owner. They survive death without keepInventory and cannot be
 * dropped or moved into another inventory by click, shift-click, number key, off-hand swap, drag,
 * bundle or creative clone. Each blocked action is cancelled and the player gets the same message.
 * Moves inside the player's own inventory are still allowed.
 */
package dev.rique.manhunt;

import java.util.Iterator;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.Nullable;

final class CompassProtectionListener implements Listener {
    private static final Component KEEP_COMPASS_MESSAGE = Component.text(
            "Keep the Manhunt compass in your inventory. Use /removecompass to remove it.",
            NamedTextColor.RED
    );

    private final CompassService compassService;

    CompassProtectionListener(CompassService compassService) {
        this.compassService = compassService;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        if (event.getKeepInventory()) {
            return;
        }

        Iterator<ItemStack> drops = event.getDrops().iterator();
        while (drops.hasNext()) {
            ItemStack drop = drops.next();
            if (!compassService.isManhuntCompass(drop)) {
                continue;
            }

            // Moves the compass from the drops to the items kept through death.
            drops.remove();
            // Compared by reference rather than equals, so two identical compasses are each kept,
            // while the same stack is never added twice.
            boolean alreadyKept = event.getItemsToKeep().stream().anyMatch(kept -> kept == drop);
            if (!alreadyKept) {
                event.getItemsToKeep().add(drop);
            }
        }
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        if (!compassService.isManhuntCompass(event.getItemDrop().getItemStack())) {
            return;
        }

        event.setCancelled(true);
        event.getPlayer().sendMessage(KEEP_COMPASS_MESSAGE);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        if (!shouldCancelCompassClick(event, player)) {
            return;
        }

        event.setCancelled(true);
        player.sendMessage(KEEP_COMPASS_MESSAGE);
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        // A drag is blocked only when a compass on the cursor reaches a slot of the top inventory.
        if (!compassService.isManhuntCompass(event.getOldCursor()) || !touchesTopInventory(event)) {
            return;
        }

        event.setCancelled(true);
        player.sendMessage(KEEP_COMPASS_MESSAGE);
    }

    private boolean shouldCancelCompassClick(InventoryClickEvent event, Player player) {
        InventoryAction action = event.getAction();

        if (isDropAction(action)) {
            // Blocks dropping a compass that is either on the cursor or in the clicked slot.
            return compassService.isManhuntCompass(event.getCursor())
                    || compassService.isManhuntCompass(event.getCurrentItem());
        }

        // Blocks the creative middle-click copy of a compass.
        if (action == InventoryAction.CLONE_STACK && compassService.isManhuntCompass(event.getCurrentItem())) {
            return true;
        }

        // Matched by name, so every action ending in _INTO_BUNDLE is covered.
        if (action.name().endsWith("_INTO_BUNDLE")) {
            return compassService.isManhuntCompass(event.getCursor())
                    || compassService.isManhuntCompass(event.getCurrentItem());
        }

        Inventory clickedInventory = event.getClickedInventory();
        // Clicks in the player's own inventory or outside any inventory are blocked only for
        // shift-clicks that would send a compass across. The CRAFTING view is the player's own
        // screen, where a shift-click keeps the item in their inventory.
        if (clickedInventory == null || clickedInventory instanceof PlayerInventory) {
            return action == InventoryAction.MOVE_TO_OTHER_INVENTORY
                    && event.getView().getType() != InventoryType.CRAFTING
                    && compassService.isManhuntCompass(event.getCurrentItem());
        }

        // The remaining checks cover clicks on a slot of another inventory.
        if (isPlaceAction(action) && compassService.isManhuntCompass(event.getCursor())) {
            return true;
        }

        // A number key would swap the hotbar compass into the clicked slot.
        if (isHotbarSwap(action) && compassService.isManhuntCompass(getHotbarItem(player, event.getHotbarButton()))) {
            return true;
        }

        // The off-hand swap key would move an off-hand compass into the clicked slot.
        return event.getClick() == ClickType.SWAP_OFFHAND
                && compassService.isManhuntCompass(player.getInventory().getItemInOffHand());
    }

    private boolean touchesTopInventory(InventoryDragEvent event) {
        int topInventorySize = event.getView().getTopInventory().getSize();
        // Raw slot indices below the top inventory size belong to the top inventory.
        return event.getRawSlots().stream().anyMatch(slot -> slot < topInventorySize);
    }

    private boolean isDropAction(InventoryAction action) {
        return action == InventoryAction.DROP_ALL_CURSOR
                || action == InventoryAction.DROP_ONE_CURSOR
                || action == InventoryAction.DROP_ALL_SLOT
                || action == InventoryAction.DROP_ONE_SLOT;
    }

    private boolean isPlaceAction(InventoryAction action) {
        return action == InventoryAction.PLACE_ALL
                || action == InventoryAction.PLACE_SOME
                || action == InventoryAction.PLACE_ONE
                || action == InventoryAction.SWAP_WITH_CURSOR;
    }

    private boolean isHotbarSwap(InventoryAction action) {
        // HOTBAR_MOVE_AND_READD is matched by name rather than by constant.
        return action == InventoryAction.HOTBAR_SWAP || action.name().equals("HOTBAR_MOVE_AND_READD");
    }

    @Nullable
    private ItemStack getHotbarItem(Player player, int hotbarButton) {
        // Anything outside 0–8 is not a hotbar key, so it is treated as no item.
        if (hotbarButton < 0 || hotbarButton > 8) {
            return null;
        }
        return player.getInventory().getItem(hotbarButton);
    }
}
