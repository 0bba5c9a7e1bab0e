// Stand-in for bStats' Metrics, which sends nothing here.
package me.varchar.purgescheduler.utils;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin, int serviceId) { }
}
