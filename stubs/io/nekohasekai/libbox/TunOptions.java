// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): the tun inbound's
// settings handed to PlatformInterface.openTun (read from the config's "tun" inbound).
package io.nekohasekai.libbox;

public final class TunOptions {
    private final String address;
    private final int mtu;
    private final boolean autoRoute;

    public TunOptions(String address, int mtu, boolean autoRoute) {
        this.address = address;
        this.mtu = mtu;
        this.autoRoute = autoRoute;
    }

    /** "ip/prefix" of the tun interface. */
    public String getAddress() {
        return address;
    }

    public int getMTU() {
        return mtu;
    }

    public boolean getAutoRoute() {
        return autoRoute;
    }
}
