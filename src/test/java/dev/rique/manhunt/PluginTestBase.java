package dev.rique.manhunt;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInPlayer;
import standin.StandInSender;
import standin.StandInServer;

/** Loads the plug-in from plugin.yml into a new stand-in server for each test, as Paper would. */
abstract class PluginTestBase {
    StandInServer server;
    JavaPlugin plugin;
    /** Reads the same keys as the plug-in's own service, since keys are equal by name. */
    CompassService compasses;

    @BeforeEach
    void startServer() {
        server = new StandInServer();
        plugin = server.loadPlugin();
        compasses = new CompassService((ManhuntPlugin) plugin);
    }

    /** Gives the player a compass with /manhuntcompass and returns it from the slot it went to. */
    ItemStack giveCompass(StandInPlayer player) {
        int slot = Arrays.asList(player.getInventory().getStorageContents()).indexOf(null);
        server.dispatchCommand(player, "manhuntcompass");
        return player.getInventory().getItem(slot);
    }

    Location at(World.Environment environment, double x, double y, double z) {
        return new Location(server.world(environment), x, y, z);
    }

    static Location lodestone(ItemStack compass) {
        return ((CompassMeta) compass.getItemMeta()).getLodestone();
    }

    static String lastSeen(StandInSender sender) {
        return sender.seen().getLast();
    }
}
