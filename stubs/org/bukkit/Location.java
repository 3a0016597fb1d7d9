// Stand-in for Paper's API, with only the members that are called.
package org.bukkit;

import org.jetbrains.annotations.Nullable;

/** A point in a world. Immutable here, as the plug-in only reads it. */
public record Location(@Nullable World world, double x, double y, double z) {
    public @Nullable World getWorld() {
        return world;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }
}
