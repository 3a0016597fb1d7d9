// Stand-in for the Paper server: it does the host's part for the plug-in, its tests and the example.
package standin;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import io.papermc.paper.plugin.configuration.PluginMeta;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.Nullable;
import org.yaml.snakeyaml.Yaml;

/**
 * A server on one thread that its caller drives: it loads the plug-in from plugin.yml, lets players
 * join and quit, hands on commands and events, and runs scheduled tasks as the clock is advanced.
 * Unlike Paper, disabling a plug-in leaves its tasks in place, so that what the plug-in stops by
 * itself can be seen.
 */
public final class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final Map<World.Environment, World> worlds = new EnumMap<>(World.Environment.class);
    /** Every player who ever joined, by lower-case name, so that one who returns is the same player. */
    private final Map<String, StandInPlayer> knownPlayers = new HashMap<>();
    private final Map<UUID, StandInPlayer> onlinePlayers = new LinkedHashMap<>();
    /** Each command under its name and under each alias. */
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<RegisteredHandler> handlers = new ArrayList<>();
    private final List<ScheduledTask> tasks = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final StandInSender console = new StandInSender("CONSOLE");
    private long currentTick;

    public StandInServer() {
        for (World.Environment environment : World.Environment.values()) {
            String name = "world_" + environment.name().toLowerCase(Locale.ROOT);
            worlds.put(environment, new StandInWorld(name, UUID.randomUUID(), environment));
        }
        Bukkit.setServer(this);
    }

    /** Loads and enables the plug-in that the classpath's plugin.yml names, as Paper does at start-up. */
    public JavaPlugin loadPlugin() {
        return loadPlugin(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    }

    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(InputStream pluginYml) {
        Map<String, Object> yml = new Yaml().load(pluginYml);
        PluginDescription description = new PluginDescription((String) yml.get("name"), String.valueOf(yml.get("version")));
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the main class of " + description.getName(), e);
        }

        var declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
        declared.forEach((name, entry) -> {
            List<String> aliases = (List<String>) entry.getOrDefault("aliases", List.of());
            PluginCommand command = new PluginCommand(name, (String) entry.getOrDefault("usage", "/" + name), plugin);
            commands.put(name.toLowerCase(Locale.ROOT), command);
            aliases.forEach(alias -> commands.put(alias.toLowerCase(Locale.ROOT), command));
        });

        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getLevel() + " [" + description.getName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });

        plugin.init(this, description, logger);
        plugin.setEnabled(true);
        return plugin;
    }

    /** What plug-ins have logged, one line each, with level and plug-in name. */
    public List<String> log() {
        return log;
    }

    public StandInSender console() {
        return console;
    }

    public World world(World.Environment environment) {
        return worlds.get(environment);
    }

    /** The player joins at the overworld spawn; one who returns keeps id, inventory and persistent data. */
    public StandInPlayer join(String name) {
        StandInPlayer player = knownPlayers.computeIfAbsent(name.toLowerCase(Locale.ROOT),
            key -> new StandInPlayer(name, new Location(world(World.Environment.NORMAL), 0.5, 64, 0.5)));
        onlinePlayers.put(player.getUniqueId(), player);
        player.online = true;
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** The player is still online while the quit event runs, as on Paper. */
    public void quit(StandInPlayer player) {
        callEvent(new PlayerQuitEvent(player));
        onlinePlayers.remove(player.getUniqueId());
        player.online = false;
    }

    /** A right-click sends one event for each hand that holds an item, the main hand first. */
    public void rightClick(Player player, Action action) {
        ItemStack mainHand = player.getInventory().getItemInMainHand();
        if (mainHand != null) {
            callEvent(new PlayerInteractEvent(player, action, mainHand, EquipmentSlot.HAND));
        }
        ItemStack offHand = player.getInventory().getItemInOffHand();
        if (offHand != null) {
            callEvent(new PlayerInteractEvent(player, action, offHand, EquipmentSlot.OFF_HAND));
        }
    }

    /** Sends the portal event and moves the player to its destination unless a handler cancelled it. */
    public void travelThroughPortal(Player player, Location to, TeleportCause cause) {
        PlayerPortalEvent event = new PlayerPortalEvent(player, player.getLocation(), to, cause);
        callEvent(event);
        if (!event.isCancelled() && event.getTo() != null) {
            player.teleport(event.getTo());
        }
    }

    /** Runs a command line as typed, with or without its slash, by command name or alias. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.strip().replaceFirst("^/", "").split(" ");
        String label = words[0].toLowerCase(Locale.ROOT);
        PluginCommand command = getPluginCommand(label);
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command. Type \"/help\" for help.", NamedTextColor.RED));
            return;
        }
        if (!command.getPlugin().isEnabled()) {
            sender.sendMessage(Component.text("Cannot execute command '" + label + "' in plugin "
                + command.getPlugin().getName() + " - plugin is disabled.", NamedTextColor.RED));
            return;
        }

        CommandExecutor executor = command.getExecutor();
        if (executor == null || !executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(Component.text(command.getUsage().replace("<command>", label)));
        }
    }

    /** The completions that the command's completer offers for the last, partly typed word. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        String label = words[0].toLowerCase(Locale.ROOT);
        PluginCommand command = getPluginCommand(label);
        TabCompleter completer = command == null ? null : command.getTabCompleter();
        if (completer == null) {
            return List.of();
        }
        return completer.onTabComplete(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
    }

    /** Advances the clock; each tick runs the tasks that are due, in the order they were scheduled. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (ScheduledTask task : List.copyOf(tasks)) {
                if (!task.cancelled && task.nextRun <= currentTick) {
                    task.runnable.run();
                    if (task.period > 0) {
                        task.nextRun += task.period;
                    } else {
                        task.cancel();
                    }
                }
            }
            tasks.removeIf(ScheduledTask::isCancelled);
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(onlinePlayers.values());
    }

    @Override
    public @Nullable Player getPlayer(UUID id) {
        return onlinePlayers.get(id);
    }

    @Override
    public @Nullable Player getPlayerExact(String name) {
        return onlinePlayers.values().stream()
            .filter(player -> player.getName().equalsIgnoreCase(name))
            .findFirst()
            .orElse(null);
    }

    @Override
    public @Nullable World getWorld(UUID uid) {
        return worlds.values().stream().filter(world -> world.getUID().equals(uid)).findFirst().orElse(null);
    }

    @Override
    public @Nullable PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /** Finds the listener's own {@code @EventHandler} methods, public or not, as Paper does. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new RegisteredHandler(plugin, listener, method, annotation));
            }
        }
    }

    /** A handler's exception is thrown on to the caller, so that a test sees it. */
    @Override
    public void callEvent(Event event) {
        List<RegisteredHandler> matching = handlers.stream()
            .filter(handler -> handler.method().getParameterTypes()[0].isInstance(event))
            .sorted(Comparator.comparing(handler -> handler.annotation().priority()))
            .toList();
        for (RegisteredHandler handler : matching) {
            if (handler.annotation().ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Unregisters the plug-in's listeners after its onDisable, as Paper does. */
    @Override
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(task, 1, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, Math.max(delay, 1), period);
    }

    @Override
    public List<BukkitTask> getPendingTasks() {
        return List.copyOf(tasks.stream().filter(task -> !task.cancelled).toList());
    }

    private BukkitTask schedule(Runnable runnable, long delay, long period) {
        ScheduledTask task = new ScheduledTask(runnable, period);
        task.nextRun = currentTick + delay;
        tasks.add(task);
        return task;
    }

    private record PluginDescription(String getName, String getVersion) implements PluginMeta {
    }

    private record StandInWorld(String getName, UUID getUID, World.Environment getEnvironment) implements World {
    }

    private record RegisteredHandler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
    }

    private static final class ScheduledTask implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        private ScheduledTask(Runnable runnable, long period) {
            this.runnable = runnable;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
