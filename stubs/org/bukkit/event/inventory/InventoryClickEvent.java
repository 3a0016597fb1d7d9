// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

/** A click on one raw slot of the open screen; a negative raw slot is outside every inventory. */
public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final ClickType click;
    private final InventoryAction action;
    private final int hotbarKey;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, InventoryAction action) {
        this(view, rawSlot, click, action, -1);
    }

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, InventoryAction action,
                               int hotbarKey) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
        this.action = action;
        this.hotbarKey = hotbarKey;
    }

    public ClickType getClick() {
        return click;
    }

    public InventoryAction getAction() {
        return action;
    }

    /** The number key pressed, 0 to 8, or -1 when the click used none. */
    public int getHotbarButton() {
        return hotbarKey;
    }

    public @Nullable ItemStack getCursor() {
        return getView().getCursor();
    }

    public @Nullable ItemStack getCurrentItem() {
        return getView().getItem(rawSlot);
    }

    public @Nullable Inventory getClickedInventory() {
        return getView().getInventory(rawSlot);
    }
}
