/*
 * Runs CoreProtect purges on a timer as a Bukkit plugin. onEnable fetches the CoreProtect API and
 * disables the plugin if it is unavailable, then registers the reload command, writes config
 * defaults, loads the config into fields and schedules runTask. Every minute, runTask compares the
 * stored last-purge time plus the interval against now, purges older history, and saves the new
 * timestamp. loadConfig must fill lastPurge before the first run, and the reload command calls it
 * again to pick up edited values.
 */
package me.varchar.purgescheduler;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import me.varchar.purgescheduler.commands.ReloadPurgeSchedulerCommand;
import me.varchar.purgescheduler.utils.Metrics;

import net.coreprotect.CoreProtect;
import net.coreprotect.CoreProtectAPI;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin {

    private CoreProtectAPI coreProtectAPI;
    private FileConfiguration config;
    private LocalDateTime lastPurge;
    private Metrics metrics;

    private int purgeInterval;
    private int historySize;

    private static final DateTimeFormatter TIMEFORMAT = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
    public final String PREFIX = ChatColor.DARK_AQUA + "[PurgeScheduler] " + ChatColor.RESET;

    @Override
    public void onEnable() {
        super.onEnable();

        this.metrics = new Metrics(this, 7091);

        // Setup CoreProtect
        coreProtectAPI = getCoreProtect();
        this.config = this.getConfig();

        if (coreProtectAPI == null) {
            getLogger().severe("CoreProtect API not available, disabling.");
            // The return stops setup, so no command, config or repeating task is created when
            // CoreProtect is missing.
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        coreProtectAPI.testAPI();


        this.getCommand("reloadpurgeScheduler").setExecutor(new ReloadPurgeSchedulerCommand(this));

        // Setup file
        config.addDefault("lastPurge", LocalDateTime.now().format(TIMEFORMAT));
        // Both values are in minutes: 720 is 12 hours between purges, and 10080 keeps 7 days of
        // history.
        config.addDefault("purgeInterval", 720);
        config.addDefault("historySize", 10080);
        config.options().copyDefaults(true);

        // Writes any defaults that are missing to disk, so the file exists before loadConfig
        // rereads it.
        saveConfig();

        // Setup loop
        loadConfig();

        // The task first runs after 100 ticks (5 s at 20 ticks per second), then every 1200 ticks
        // (one minute).
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                runTask();
            }
        }, 100L, 1200L);

    }

    @Override
    public void onDisable() {
        super.onDisable();
        getServer().getScheduler().cancelTasks(this);
    }

    private void runTask() {
        LocalDateTime currentTime = LocalDateTime.now();
        // Example: with lastPurge 10:00 and interval 720, the first check after 22:00 purges.
        if (lastPurge.plusMinutes(purgeInterval).isBefore(currentTime))
        {
            this.getServer().getConsoleSender().sendMessage(PREFIX + "CoreProtect purge started!");
            // This converts minutes to seconds: 10080 × 60 = 604800, a week.
            coreProtectAPI.performPurge(historySize * 60);
            lastPurge = currentTime;
            // Persisting the time lets the schedule survive restarts.
            config.set("lastPurge", lastPurge.format(TIMEFORMAT));
            saveConfig();
        }
    }

    public void loadConfig() {
        reloadConfig();

        // After reloadConfig, the reference is fetched again so later set and save calls use the
        // fresh object.
        config = this.getConfig();
        // A malformed timestamp makes parse throw, and the interval and history fields then keep
        // their old values.
        lastPurge = LocalDateTime.parse(config.getString("lastPurge"), TIMEFORMAT);
        purgeInterval = config.getInt("purgeInterval");
        historySize = config.getInt("historySize");
    }


    /**
     * Gets the instance of CoreProtectAPI from the CoreProtect plugin.
     *
     * @return The CoreProtectAPI instance from the CoreProtect plugin
     */
    private CoreProtectAPI getCoreProtect() {
        // Each failed check below returns null, and onEnable treats null as a reason to disable.
        Plugin plugin = this.getServer().getPluginManager().getPlugin("CoreProtect");

        // Check that CoreProtect is loaded
        if (plugin == null || !(plugin instanceof CoreProtect)) {
            return null;
        }

        // Check that the API is enabled
        CoreProtectAPI api = ((CoreProtect) plugin).getAPI();
        if (!api.isEnabled()) {
            return null;
        }

        // Check that a compatible API version is enabled
        if (api.APIVersion() < 6) {
            return null;
        }

        return api;
    }


}
