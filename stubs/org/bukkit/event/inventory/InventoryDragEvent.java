// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

/** The cursor's stack spread over several raw slots of the open screen. */
public class InventoryDragEvent extends InventoryInteractEvent {
    private final @Nullable ItemStack oldCursor;
    private final Set<Integer> rawSlots;

    public InventoryDragEvent(InventoryView view, @Nullable ItemStack oldCursor, Set<Integer> rawSlots) {
        super(view);
        this.oldCursor = oldCursor;
        this.rawSlots = Set.copyOf(rawSlots);
    }

    public @Nullable ItemStack getOldCursor() {
        return oldCursor;
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }
}
