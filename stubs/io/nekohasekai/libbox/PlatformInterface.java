// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): what the engine asks
// of the Android side. Only the calls the stand-in engine makes are declared.
package io.nekohasekai.libbox;

public interface PlatformInterface {
    /** Opens the tun device for the config's "tun" inbound and returns its file descriptor. */
    int openTun(TunOptions options) throws Exception;

    void sendNotification(Notification notification) throws Exception;
}
