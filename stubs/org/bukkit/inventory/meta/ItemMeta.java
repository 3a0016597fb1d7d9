// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;
import org.bukkit.persistence.PersistentDataContainer;
import org.jetbrains.annotations.Nullable;

public interface ItemMeta extends Cloneable {
    @Nullable Component displayName();

    void displayName(@Nullable Component displayName);

    @Nullable List<Component> lore();

    void lore(@Nullable List<? extends Component> lore);

    PersistentDataContainer getPersistentDataContainer();

    ItemMeta clone();
}
