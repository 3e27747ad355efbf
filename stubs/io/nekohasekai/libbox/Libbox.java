// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): the package-level
// functions the app calls (engine and command client factories).
package io.nekohasekai.libbox;

public final class Libbox {
    public static final int CommandGroup = 2;

    private Libbox() {
    }

    /** Checks the config and makes an engine that runs it once started. */
    public static BoxService newService(String configContent, PlatformInterface platformInterface) throws Exception {
        return new BoxService(configContent, platformInterface);
    }

    public static CommandClient newCommandClient(CommandClientHandler handler, CommandClientOptions options) {
        return new CommandClient(handler, options);
    }
}
