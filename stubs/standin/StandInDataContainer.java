// Stand-in for the Paper server: it does the host's part for the plug-in, its tests and the example.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.Nullable;

/** Values by key, checked against their type when read; arrays are copied in and out. */
final class StandInDataContainer implements PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    @Override
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key, copyOf(type.getComplexType().cast(value)));
    }

    @Override
    public <P, C> @Nullable C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object stored = values.get(key);
        if (stored == null) {
            return null;
        }
        if (!type.getComplexType().isInstance(stored)) {
            throw new IllegalArgumentException("The value under " + key + " is not of type "
                + type.getComplexType().getSimpleName());
        }
        return type.getComplexType().cast(copyOf(stored));
    }

    @Override
    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    StandInDataContainer copy() {
        StandInDataContainer copy = new StandInDataContainer();
        values.forEach((key, value) -> copy.values.put(key, copyOf(value)));
        return copy;
    }

    private static Object copyOf(Object value) {
        return switch (value) {
            case int[] array -> array.clone();
            case long[] array -> array.clone();
            default -> value;
        };
    }
}
