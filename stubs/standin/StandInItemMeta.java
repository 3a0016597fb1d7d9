// Stand-in for the Paper server: it does the host's part for the plug-in, its tests and the example.
package standin;

import java.util.List;

import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.jetbrains.annotations.Nullable;

/** An item's name, lore and persistent data; a clone shares nothing that can change. */
public class StandInItemMeta implements ItemMeta {
    private @Nullable Component displayName;
    private @Nullable List<Component> lore;
    private StandInDataContainer data = new StandInDataContainer();

    private StandInItemMeta() {
    }

    /** A new, empty meta of the kind that Paper gives the material: a compass gets a CompassMeta. */
    public static ItemMeta forType(Material type) {
        return type == Material.COMPASS ? new Compass() : new StandInItemMeta();
    }

    @Override
    public void displayName(@Nullable Component displayName) {
        this.displayName = displayName;
    }

    @Override
    public void lore(@Nullable List<? extends Component> lore) {
        this.lore = lore == null ? null : List.copyOf(lore);
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private static final class Compass extends StandInItemMeta implements CompassMeta {
        private @Nullable Location lodestone;
        private boolean lodestoneTracked;

        @Override
        public @Nullable Location getLodestone() {
            return lodestone;
        }

        @Override
        public void setLodestone(@Nullable Location lodestone) {
            this.lodestone = lodestone;
        }

        @Override
        public void setLodestoneTracked(boolean tracked) {
            lodestoneTracked = tracked;
        }

        @Override
        public Compass clone() {
            return (Compass) super.clone();
        }
    }
}
