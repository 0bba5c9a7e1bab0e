// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public interface ChatColor {
    String DARK_AQUA = "\u00a73";
    String RESET = "\u00a7r";
}
