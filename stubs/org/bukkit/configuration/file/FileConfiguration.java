// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;

public class FileConfiguration extends LinkedHashMap<String, Object> {
    public void addDefault(String path, Object value) { putIfAbsent(path, value); }
    public FileConfiguration options() { return this; }
    public void copyDefaults(boolean copy) { }
    public void set(String path, Object value) { put(path, value); }
    public String getString(String path) { return (String) get(path); }
    /**
     * A missing key throws here; Bukkit's getInt returns 0.
     */
    public int getInt(String path) { return (int) get(path); }
}
