// Stand-in for CoreProtect's API; a purge only logs its cut-off.
package net.coreprotect;

import java.time.LocalDateTime;

import org.bukkit.plugin.java.JavaPlugin;

public class CoreProtectAPI extends JavaPlugin {
    public int APIVersion() { return 6; }
    public void testAPI() { }
    public void performPurge(int seconds) { getLogger().info("Purge cut-off: " + LocalDateTime.now().minusSeconds(seconds)); }
}
