// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;
import org.bukkit.persistence.PersistentDataContainer;
import org.jetbrains.annotations.Nullable;

public interface ItemMeta extends Cloneable {
    void displayName(@Nullable Component displayName);

    void lore(@Nullable List<? extends Component> lore);

    PersistentDataContainer getPersistentDataContainer();

    ItemMeta clone();
}
