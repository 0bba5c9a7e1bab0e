// Stand-in for the CoreProtect plugin.
package net.coreprotect;

public class CoreProtect extends CoreProtectAPI {
    public CoreProtectAPI getAPI() { return this; }
}
