// Stand-in for a Bukkit server: plugin manager, scheduler and console in one.
package org.bukkit;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.varchar.purgescheduler.PluginMain;
import net.coreprotect.CoreProtect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private record Task(JavaPlugin plugin, Runnable runnable, long start, long period) { }

    private final HashMap<String, JavaPlugin> plugins = new HashMap<>();
    private final HashMap<String, CommandExecutor> commands = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public static void main(String[] args) {
        Server server = new Server();
        server.enablePlugin(Path.of("plugins/CoreProtect"), new CoreProtect());
        server.enablePlugin(Path.of("plugins/PurgeScheduler"), new PluginMain());
        List.of(args).forEach(command -> server.dispatchCommand(server.getConsoleSender(), command));
        server.advance(100);
        server.plugins.values().forEach(JavaPlugin::disable);
    }

    public void enablePlugin(Path dataFolder, JavaPlugin plugin) {
        plugins.put(dataFolder.getFileName().toString(), plugin);
        plugin.enable(this, dataFolder);
    }

    /**
     * Unlike Bukkit's plugin manager, which also cancels the plugin's scheduled tasks when
     * disabling it, this stub only calls disable, so tasks stay queued unless the plugin cancels
     * them itself.
     */
    public void disablePlugin(JavaPlugin plugin) { plugin.disable(); }
    public JavaPlugin getPlugin(String name) { return plugins.get(name); }
    public Server getPluginManager() { return this; }
    public Server getScheduler() { return this; }
    public CommandSender getConsoleSender() { return message -> System.out.println(message.replaceAll("\u00a7.", "")); }
    public Command getPluginCommand(String name) { return executor -> commands.put(name.toLowerCase(), executor); }

    public void dispatchCommand(CommandSender sender, String name) {
        CommandExecutor executor = commands.get(name.toLowerCase());
        if (executor != null) {
            // Bukkit passes the matching command object here; this stub passes null.
            executor.onCommand(sender, null, name, new String[0]);
        }
    }

    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(plugin, runnable, tick + delay, period));
    }

    public void cancelTasks(JavaPlugin plugin) { tasks.removeIf(task -> task.plugin() == plugin); }

    public void advance(long ticks) {
        while (ticks-- > 0) {
            tick++;
            for (Task task : tasks) {
                if (tick >= task.start() && (tick - task.start()) % task.period() == 0) {
                    task.runnable().run();
                }
            }
        }
    }
}
