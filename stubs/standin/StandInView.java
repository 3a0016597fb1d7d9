// Stand-in for the Paper server: it does the host's part for the plug-in, its tests and the example.
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

/**
 * An open screen. Raw slots count the top inventory first, then the player's storage rows (slots
 * 9 to 35), then the hotbar (0 to 8), as in a chest screen.
 */
final class StandInView implements InventoryView {
    private static final int HOTBAR = 9;
    private static final int STORAGE_ROWS = 27;

    private final Player player;
    private final InventoryType type;
    private final Inventory top;
    private @Nullable ItemStack cursor;

    StandInView(Player player, InventoryType type, Inventory top) {
        this.player = player;
        this.type = type;
        this.top = top;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public @Nullable Inventory getInventory(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= top.getSize() + STORAGE_ROWS + HOTBAR) {
            return null;
        }
        return rawSlot < top.getSize() ? top : player.getInventory();
    }

    @Override
    public @Nullable ItemStack getItem(int rawSlot) {
        Inventory inventory = getInventory(rawSlot);
        if (inventory != player.getInventory()) {
            return inventory == null ? null : inventory.getItem(rawSlot);
        }
        int slot = rawSlot - top.getSize();
        return inventory.getItem(slot < STORAGE_ROWS ? slot + HOTBAR : slot - STORAGE_ROWS);
    }

    @Override
    public @Nullable ItemStack getCursor() {
        return cursor;
    }

    @Override
    public void setCursor(@Nullable ItemStack item) {
        cursor = item;
    }
}
