// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;
import org.jetbrains.annotations.Nullable;

/** Typed values by key; arrays are copied in and out. */
public interface PersistentDataContainer {
    <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value);

    /** Null when nothing is stored; IllegalArgumentException when the stored value has another type. */
    <P, C> @Nullable C get(NamespacedKey key, PersistentDataType<P, C> type);

    void remove(NamespacedKey key);
}
