/*
 * Android Service that hosts the sing-box engine and also acts as its platform interface. Binding,
 * start commands, destruction and notifications are passed to a SingBoxBoxService built with this
 * service. Every other platform callback runs the default method that SingBoxPlatformInterface
 * supplies, without change. To change platform behaviour for this service, replace one of those
 * super calls here; editing the interface defaults instead affects every implementer.
 */
package com.example.ornet.common.singbox.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.nekohasekai.libbox.BridgeOptions;
import io.nekohasekai.libbox.BridgeSession;
import io.nekohasekai.libbox.ConnectionOwner;
import io.nekohasekai.libbox.InterfaceUpdateListener;
import io.nekohasekai.libbox.LocalDNSTransport;
import io.nekohasekai.libbox.NeighborUpdateListener;
import io.nekohasekai.libbox.NetworkInterfaceIterator;
import io.nekohasekai.libbox.Notification;
import io.nekohasekai.libbox.PlatformUser;
import io.nekohasekai.libbox.ShellSession;
import io.nekohasekai.libbox.StringIterator;
import io.nekohasekai.libbox.TunOptions;
import io.nekohasekai.libbox.WIFIState;

import java.net.SocketException;
import java.net.UnknownHostException;

public final class SingBoxProxyService extends Service implements SingBoxPlatformInterface {
    public static final int $stable = 8;
    /**
     * Created once per service instance in the constructor and never reassigned. It receives all
     * the lifecycle callbacks this service forwards.
     */
    public final SingBoxBoxService box;

    @Override
    public void autoDetectInterfaceControl(int fd) {
        // Only the interface default runs here, so any per-descriptor handling has to replace this
        // call.
        SingBoxPlatformInterface.super.autoDetectInterfaceControl(fd);
    }

    @Override
    public void checkPlatformShell() {
        // A Void result can only be null, so discarding it loses nothing. An exception thrown by
        // checkPlatformShell_2 still propagates to the caller.
        checkPlatformShell_2();
    }

    @Override
    public Void checkPlatformShell_2() {
        return SingBoxPlatformInterface.super.checkPlatformShell_2();
    }

    @Override
    public void clearDNSCache() {
        SingBoxPlatformInterface.super.clearDNSCache();
    }

    @Override
    public void closeDefaultInterfaceMonitor(InterfaceUpdateListener interfaceUpdateListener) {
        SingBoxPlatformInterface.super.closeDefaultInterfaceMonitor(interfaceUpdateListener);
    }

    @Override
    public void closeNeighborMonitor(NeighborUpdateListener neighborUpdateListener) {
        SingBoxPlatformInterface.super.closeNeighborMonitor(neighborUpdateListener);
    }

    @Override
    public BridgeSession createBridge(BridgeOptions bridgeOptions) {
        return SingBoxPlatformInterface.super.createBridge(bridgeOptions);
    }

    @Override
    public ConnectionOwner findConnectionOwner(int ipProtocol, String sourceAddress, int sourcePort, String destinationAddress, int destinationPort) {
        // Connection-owner lookup is left to the interface default, which receives all five
        // connection values unchanged.
        return SingBoxPlatformInterface.super.findConnectionOwner(ipProtocol, sourceAddress, sourcePort, destinationAddress, destinationPort);
    }

    @Override
    public NetworkInterfaceIterator getInterfaces() throws SocketException, UnknownHostException {
        // Any SocketException or UnknownHostException from the default propagates to the caller
        // unchanged.
        return SingBoxPlatformInterface.super.getInterfaces();
    }

    @Override
    public boolean includeAllNetworks() {
        return SingBoxPlatformInterface.super.includeAllNetworks();
    }

    @Override
    public LocalDNSTransport localDNSTransport() {
        return SingBoxPlatformInterface.super.localDNSTransport();
    }

    @Override
    public String lookupSFTPServer() {
        return SingBoxPlatformInterface.super.lookupSFTPServer();
    }

    @Override
    public PlatformUser lookupUser(String username) {
        return SingBoxPlatformInterface.super.lookupUser(username);
    }

    public SingBoxProxyService() {
        // Passes this service as both constructor arguments. The field is initialised when the
        // system instantiates the service, which happens before onCreate runs.
        this.box = new SingBoxBoxService(this, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder comes entirely from box. A null return tells Android that the service does
        // not support binding.
        return this.box.onBind();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // flags is dropped, so box sees only the intent and startId. Its return value becomes the
        // restart mode that the system applies.
        return this.box.onStartCommand(intent, startId);
    }

    @Override
    public void onDestroy() {
        // box is shut down before super.onDestroy, so its cleanup runs before the framework's own
        // teardown.
        this.box.onDestroy();
        super.onDestroy();
    }

    @Override
    public int openTun(TunOptions options) throws UnknownHostException {
        // The tun descriptor comes from the interface default, and any UnknownHostException from
        // it propagates to the caller.
        return SingBoxPlatformInterface.super.openTun(options);
    }

    @Override
    public String readSystemSSHHostKey() {
        return SingBoxPlatformInterface.super.readSystemSSHHostKey();
    }

    @Override
    public WIFIState readWIFIState() {
        return SingBoxPlatformInterface.super.readWIFIState();
    }

    @Override
    public boolean usePlatformAutoDetectInterfaceControl() {
        return SingBoxPlatformInterface.super.usePlatformAutoDetectInterfaceControl();
    }

    @Override
    public String tailscaleHostname() {
        return SingBoxPlatformInterface.super.tailscaleHostname();
    }

    @Override
    public void registerMyInterface(String name) {
        SingBoxPlatformInterface.super.registerMyInterface(name);
    }

    @Override
    public void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) {
        SingBoxPlatformInterface.super.startDefaultInterfaceMonitor(listener);
    }

    @Override
    public void startNeighborMonitor(NeighborUpdateListener listener) {
        SingBoxPlatformInterface.super.startNeighborMonitor(listener);
    }

    @Override
    public boolean usePlatformShell() {
        return SingBoxPlatformInterface.super.usePlatformShell();
    }

    @Override
    public void sendNotification(Notification notification) {
        // Unlike the other platform callbacks, notifications go to box instead of to an interface
        // default.
        this.box.sendNotification(notification);
    }

    @Override
    public boolean usePlatformBridge() {
        return SingBoxPlatformInterface.super.usePlatformBridge();
    }

    @Override
    public ShellSession openShellSession(PlatformUser user, String directory, StringIterator arguments, String term, int width, int height) {
        // Shell sessions use the interface default, with the user, directory, arguments, terminal
        // type and size passed unchanged.
        return SingBoxPlatformInterface.super.openShellSession(user, directory, arguments, term, width, height);
    }

    @Override
    public boolean underNetworkExtension() {
        return SingBoxPlatformInterface.super.underNetworkExtension();
    }

    @Override
    public boolean useProcFS() {
        return SingBoxPlatformInterface.super.useProcFS();
    }
}
