/*
 * Handles the reload command by rereading the config file into the plugin's scheduling fields.
 */
package me.varchar.purgescheduler.commands;

import me.varchar.purgescheduler.PluginMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Reloads the config
 */
public class ReloadPurgeSchedulerCommand implements CommandExecutor {

    private PluginMain main;

    public ReloadPurgeSchedulerCommand(PluginMain main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // This updates the interval, history size and last-purge time that the next timer tick
        // reads.
        this.main.loadConfig();
        commandSender.sendMessage(main.PREFIX + "Config reloaded!");
        return true;
    }
}
