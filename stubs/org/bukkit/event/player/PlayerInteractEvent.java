// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

/** A click with one hand; the item is the stack that the hand holds, not a copy. */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;
    private final @Nullable ItemStack item;
    private final @Nullable EquipmentSlot hand;

    public PlayerInteractEvent(Player player, Action action, @Nullable ItemStack item, @Nullable EquipmentSlot hand) {
        super(player);
        this.action = action;
        this.item = item;
        this.hand = hand;
    }

    public Action getAction() {
        return action;
    }

    public @Nullable ItemStack getItem() {
        return item;
    }

    public @Nullable EquipmentSlot getHand() {
        return hand;
    }
}
