// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): what a command
// client subscribes to.
package io.nekohasekai.libbox;

public final class CommandClientOptions {
    public int command;
    public long statusInterval;
}
