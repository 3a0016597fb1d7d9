// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.inventory.meta;

import org.bukkit.Location;
import org.jetbrains.annotations.Nullable;

/** A compass's needle target. Untracked, the needle points at the location with no lodestone block there. */
public interface CompassMeta extends ItemMeta {
    @Nullable Location getLodestone();

    void setLodestone(@Nullable Location lodestone);

    void setLodestoneTracked(boolean tracked);

    @Override
    CompassMeta clone();
}
