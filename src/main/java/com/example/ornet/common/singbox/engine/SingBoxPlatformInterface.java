/*
 * Gives every libbox platform callback a default that does nothing, so an Android service
 * implements only what it actually provides. The defaults return null, false or an empty string,
 * or have empty bodies. openTun instead throws, so a box asking for a tun from a host without one
 * fails at that point rather than receiving a descriptor. sendNotification is the only method here
 * without a default, so each implementer has to decide how engine notices reach the user.
 */
package com.example.ornet.common.singbox.engine;

import io.nekohasekai.libbox.BridgeOptions;
import io.nekohasekai.libbox.BridgeSession;
import io.nekohasekai.libbox.ConnectionOwner;
import io.nekohasekai.libbox.InterfaceUpdateListener;
import io.nekohasekai.libbox.LocalDNSTransport;
import io.nekohasekai.libbox.NeighborUpdateListener;
import io.nekohasekai.libbox.NetworkInterfaceIterator;
import io.nekohasekai.libbox.Notification;
import io.nekohasekai.libbox.PlatformInterface;
import io.nekohasekai.libbox.PlatformUser;
import io.nekohasekai.libbox.ShellSession;
import io.nekohasekai.libbox.StringIterator;
import io.nekohasekai.libbox.TunOptions;
import io.nekohasekai.libbox.WIFIState;

import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * The sing-box platform interface with the app's defaults: no tun, no shell, bridge, SFTP or SSH,
 * no monitors, no local DNS transport. A service overrides what it provides (the VPN service opens
 * the tun).
 */
public interface SingBoxPlatformInterface extends PlatformInterface {

    /**
     * Paired with usePlatformAutoDetectInterfaceControl, which returns false here; a host that
     * returns true there should override this too, since this body ignores the descriptor.
     */
    default void autoDetectInterfaceControl(int fd) {
    }

    default void checkPlatformShell() {
        // Delegates to the Void-returning variant, which only returns null, so the check always
        // passes quietly.
        checkPlatformShell_2();
    }

    default Void checkPlatformShell_2() {
        return null;
    }

    default void clearDNSCache() {
    }

    default void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener) {
    }

    default void closeNeighborMonitor(NeighborUpdateListener listener) {
    }

    default BridgeSession createBridge(BridgeOptions options) {
        return null;
    }

    /**
     * Returning null reports no owner for any connection.
     */
    default ConnectionOwner findConnectionOwner(int ipProtocol, String sourceAddress, int sourcePort, String destinationAddress, int destinationPort) {
        return null;
    }

    /**
     * Returns null without touching the network, so neither declared exception is ever thrown by
     * this default.
     */
    default NetworkInterfaceIterator getInterfaces() throws SocketException, UnknownHostException {
        return null;
    }

    default boolean includeAllNetworks() {
        return false;
    }

    default LocalDNSTransport localDNSTransport() {
        return null;
    }

    default String lookupSFTPServer() {
        return "";
    }

    default PlatformUser lookupUser(String username) {
        return null;
    }

    @Override
    default int openTun(TunOptions options) throws UnknownHostException {
        // A tun request from a host that doesn't override this ends with an exception instead of a
        // usable file descriptor.
        throw new IllegalStateException("no tun outside the VPN service");
    }

    default String readSystemSSHHostKey() {
        return "";
    }

    default WIFIState readWIFIState() {
        return null;
    }

    /**
     * Stays false by default; SingBoxVpnService returns true and overrides
     * autoDetectInterfaceControl to protect the sockets it gets.
     */
    default boolean usePlatformAutoDetectInterfaceControl() {
        return false;
    }

    default String tailscaleHostname() {
        return "";
    }

    default void registerMyInterface(String name) {
    }

    default void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) {
    }

    default void startNeighborMonitor(NeighborUpdateListener listener) {
    }

    default boolean usePlatformShell() {
        return false;
    }

    /**
     * Every implementer must supply this; SingBoxVpnService passes it on to its box service.
     */
    @Override
    void sendNotification(Notification notification);

    default boolean usePlatformBridge() {
        return false;
    }

    default ShellSession openShellSession(PlatformUser user, String directory, StringIterator arguments, String term, int width, int height) {
        return null;
    }

    default boolean underNetworkExtension() {
        return false;
    }

    default boolean useProcFS() {
        return false;
    }
}
