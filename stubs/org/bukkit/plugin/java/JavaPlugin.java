// Stand-in for Bukkit's JavaPlugin; SnakeYAML keeps its config.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {
    private Server server;
    private Path configFile;
    private FileConfiguration config;
    private boolean enabled;

    public void enable(Server server, Path dataFolder) {
        this.server = server;
        configFile = dataFolder.resolve("config.yml");
        reloadConfig();
        enabled = true;
        onEnable();
    }

    public void disable() {
        enabled = false;
        onDisable();
    }

    public void onEnable() { }
    public void onDisable() { }
    public boolean isEnabled() { return enabled; }
    public Server getServer() { return server; }
    /**
     * Bukkit gives each plugin its own logger; this stub returns the shared global one.
     */
    public Logger getLogger() { return Logger.getGlobal(); }
    public Command getCommand(String name) { return server.getPluginCommand(name); }
    public FileConfiguration getConfig() { return config; }

    public void reloadConfig() {
        config = new FileConfiguration();
        try {
            config.putAll(new Yaml().load(Files.readString(configFile)));
        } catch (IOException e) {
            // not written yet
        }
    }

    public void saveConfig() {
        try {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, new Yaml().dump(config));
        } catch (IOException e) {
            // Bukkit's saveConfig logs a failed save instead of throwing; this stub throws.
            throw new IllegalStateException(e);
        }
    }
}
