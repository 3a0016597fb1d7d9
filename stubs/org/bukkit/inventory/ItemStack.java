// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.Nullable;

import standin.StandInItemMeta;

/** An item; its meta is copied out by getItemMeta and copied in by setItemMeta. */
public class ItemStack implements Cloneable {
    private final Material type;
    private @Nullable ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** False until a meta has been set on the item. */
    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy: changes to it reach the item only through setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : StandInItemMeta.forType(type);
    }

    public boolean setItemMeta(@Nullable ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.setItemMeta(meta);
        return copy;
    }
}
