/*
 * Drives PluginMain through the stub Server, with the test class itself standing in as
 * CoreProtect. Its performPurge override records each purge's seconds in log, which also receives
 * command replies. start writes config.yml, then enables CoreProtect before the plugin; ticks pass
 * only through advance.
 */
package me.varchar.purgescheduler;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.coreprotect.CoreProtect;
import org.bukkit.Server;
import org.junit.Test;

public class PluginMainTest extends CoreProtect {
    private static final String LONG_AGO = "lastPurge: '2000-01-01T00:00'\n";
    private final Path config = Path.of("target/config.yml");
    private final Server server = new Server();
    private final PluginMain plugin = new PluginMain();
    private final List<Object> log = new ArrayList<>();

    @Override
    public void performPurge(int seconds) {
        log.add(seconds);
    }

    private void start(String yaml) throws Exception {
        Files.writeString(config, yaml);
        // Registered under the name CoreProtect, because the stub keys plugins by the data
        // folder's file name.
        server.enablePlugin(Path.of("CoreProtect"), this);
        server.enablePlugin(config.getParent(), plugin);
    }

    @Test
    public void purgesOnceDueAndRereadsEditedSettings() throws Exception {
        start(LONG_AGO + "historySize: 1");
        server.advance(1300);
        // The stub saves with SnakeYAML as one flow-style line; the lookahead requires lastPurge
        // to no longer start with 2000, and purgeInterval must have been filled in as 720.
        assertEquals(true, Files.readString(config).matches("\\{lastPurge: '(?!2000).+', historySize: 1, purgeInterval: 720}\n"));
        Files.writeString(config, LONG_AGO + "purgeInterval: 1\nhistorySize: 2");
        server.dispatchCommand(log::add, "reloadpurgescheduler");
        server.advance(1200);
        assertEquals(List.of(60, plugin.PREFIX + "Config reloaded!", 120), log);
    }

    @Test
    public void withoutCoreProtectOrOnceStoppedNothingRuns() throws Exception {
        // No plugin named CoreProtect is registered yet at this point.
        server.enablePlugin(config.getParent(), plugin);
        server.dispatchCommand(log::add, "reloadpurgescheduler");
        assertEquals(false, plugin.isEnabled());
        start(LONG_AGO);
        server.disablePlugin(plugin);
        server.advance(100);
        assertEquals(List.of(), log);
    }
}
