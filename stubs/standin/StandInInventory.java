// Stand-in for the Paper server: it does the host's part for the plug-in, its tests and the example.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.Nullable;

/** A chest or other container: slots that hold the stacks put into them, not copies. */
public class StandInInventory implements Inventory {
    private final @Nullable ItemStack[] slots;

    public StandInInventory(int size) {
        slots = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public @Nullable ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, @Nullable ItemStack item) {
        slots[index] = item;
    }

    /** Each stack takes the first empty slot; the Manhunt compasses that this serves never stack. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int empty = Arrays.asList(slots).indexOf(null);
            if (empty < 0) {
                leftOver.put(i, items[i]);
            } else {
                slots[empty] = items[i];
            }
        }
        return leftOver;
    }

    @Override
    public @Nullable ItemStack[] getStorageContents() {
        return slots.clone();
    }

    /** The 36 storage slots, hotbar first, and the off hand. */
    static final class OfPlayer extends StandInInventory implements PlayerInventory {
        private @Nullable ItemStack offHand;
        private int heldSlot;

        OfPlayer() {
            super(36);
        }

        @Override
        public @Nullable ItemStack getItemInMainHand() {
            return getItem(heldSlot);
        }

        @Override
        public @Nullable ItemStack getItemInOffHand() {
            return offHand;
        }

        @Override
        public void setItemInOffHand(@Nullable ItemStack item) {
            offHand = item;
        }

        @Override
        public int getHeldItemSlot() {
            return heldSlot;
        }

        @Override
        public void setHeldItemSlot(int slot) {
            heldSlot = slot;
        }
    }
}
