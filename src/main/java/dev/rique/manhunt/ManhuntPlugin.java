/*
 * Builds the plugin's objects when the plugin is enabled and tears them down when it is disabled.
 * onEnable creates a single CompassService and NetherPortalStore and shares them between the
 * listeners and commands. It initializes players already online after the listener is registered,
 * then binds four commands. If any command is missing from plugin.yml, it disables the plugin.
 */
package dev.rique.manhunt;

import java.util.function.Consumer;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin bootstrap that wires together the compass service, listeners, and
 * command executors.
 */
public class ManhuntPlugin extends JavaPlugin {
    /**
     * Kept as fields only so that onDisable can shut them down.
     */
    private CompassListener compassListener;
    private TimerCommand timerCommand;

    @Override
    public void onEnable() {
        long startedAt = System.nanoTime();

        CompassService compassService = new CompassService(this);
        NetherPortalStore netherPortalStore = new NetherPortalStore(this);
        compassListener = new CompassListener(this, compassService, netherPortalStore);

        getServer().getPluginManager().registerEvents(compassListener, this);
        getServer().getPluginManager().registerEvents(new CompassProtectionListener(compassService), this);

        // Players already online when the plugin enables are initialized here, before tracking
        // refreshes are scheduled.
        for (Player player : getServer().getOnlinePlayers()) {
            compassListener.initializePlayer(player);
        }
        compassListener.scheduleAllTrackingRefreshes();

        // Counts only commands found in plugin.yml.
        int registeredCommands = 0;

        CompassCommand compassCommand = new CompassCommand(this, compassService);
        if (registerCommand("manhuntcompass", command -> {
            command.setExecutor(compassCommand);
            command.setTabCompleter(compassCommand);
        })) {
            registeredCommands++;
        }

        if (registerCommand("removecompass", command -> {
            command.setExecutor(new RemoveCompassCommand(compassService, compassListener));
        })) {
            registeredCommands++;
        }

        if (registerCommand("manhunthelp", command -> command.setExecutor(new HelpCommand()))) {
            registeredCommands++;
        }

        timerCommand = new TimerCommand(this);
        if (registerCommand("timer", command -> {
            command.setExecutor(timerCommand);
            command.setTabCompleter(timerCommand);
        })) {
            registeredCommands++;
        }

        // 4 is the number of registerCommand calls above; adding or removing a command means
        // changing this number too.
        if (registeredCommands != 4) {
            getLogger().severe("Plugin disabled because one or more commands are missing from plugin.yml.");
            // Disabling runs onDisable, which shuts down the timer and listener already created
            // above.
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // Integer division truncates, so 42,700,000 ns is logged as 42 ms.
        long elapsedMillis = (System.nanoTime() - startedAt) / 1_000_000L;
        getLogger().info("Enabled v" + getPluginMeta().getVersion() + " in " + elapsedMillis + "ms.");
    }

    @Override
    public void onDisable() {
        // The null checks cover a disable that happens before onEnable has assigned these fields.
        if (timerCommand != null) {
            timerCommand.shutdown();
        }
        if (compassListener != null) {
            compassListener.shutdown();
        }

        getLogger().info("Disabled.");
    }

    /**
     * getCommand returns null when plugin.yml does not declare the name; the configurer runs only
     * when the command exists.
     */
    private boolean registerCommand(String commandName, Consumer<PluginCommand> commandConfigurer) {
        PluginCommand pluginCommand = getCommand(commandName);

        if (pluginCommand == null) {
            getLogger().severe("Missing command in plugin.yml: " + commandName);
            return false;
        }

        commandConfigurer.accept(pluginCommand);
        return true;
    }
}
