// Stand-in for the Paper server: it does the host's part for the plug-in, its tests and the example.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.title.Title;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.persistence.PersistentDataContainer;

/** A player with a place in a world, an inventory, persistent data, and a record of all it was shown. */
public final class StandInPlayer extends StandInSender implements Player {
    private final UUID id = UUID.randomUUID();
    private final PlayerInventory inventory = new StandInInventory.OfPlayer();
    private final PersistentDataContainer data = new StandInDataContainer();
    private final List<Title> titles = new ArrayList<>();
    private InventoryView openView;
    private Location location;
    boolean online;

    StandInPlayer(String name, Location location) {
        super(name);
        this.location = location;
        // The player's own screen: the 2x2 crafting grid and its result above the inventory.
        this.openView = new StandInView(this, InventoryType.CRAFTING, new StandInInventory(5));
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public boolean teleport(Location destination) {
        location = destination;
        return true;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        openView = new StandInView(this, InventoryType.CHEST, top);
        return openView;
    }

    @Override
    public void showTitle(Title title) {
        titles.add(title);
        see("[title] " + plain(title.title()) + " / " + plain(title.subtitle()));
    }

    @Override
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        see("[sound] " + sound + " at pitch " + pitch);
    }

    public List<Title> titles() {
        return titles;
    }
}
