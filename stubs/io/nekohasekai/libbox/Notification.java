// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): a notice the engine
// asks the platform to show.
package io.nekohasekai.libbox;

public final class Notification {
    public String identifier = "";
    public String title = "";
    public String body = "";
}
