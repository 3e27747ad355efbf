package com.example.ornet.common.singbox.engine

import android.content.Intent
import android.net.VpnService
import android.os.IBinder
import android.os.ParcelFileDescriptor
import com.example.ornet.R
import io.nekohasekai.libbox.Notification
import io.nekohasekai.libbox.TunOptions
import java.net.InetAddress

/** The VPN tunnel: a foreground VpnService in :vpn whose box opens the tun through [openTun]. */
class SingBoxVpnService : VpnService(), SingBoxPlatformInterface {

    private val box = SingBoxBoxService(this, this)
    private var tun: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = box.onStartCommand(intent, startId)

    // The system binds with SERVICE_INTERFACE; anything else gets the box's binder.
    override fun onBind(intent: Intent): IBinder? =
        if (intent.action == SERVICE_INTERFACE) super.onBind(intent) else box.onBind()

    override fun onRevoke() {
        SingBoxBoxService.stop(this)
    }

    override fun onDestroy() {
        box.onDestroy()
        tun?.close()
        tun = null
        super.onDestroy()
    }

    override fun openTun(options: TunOptions): Int {
        val (address, prefix) = options.address.split('/')
        val builder = Builder()
            .setSession(getString(R.string.app_name))
            .setMtu(options.mtu)
            .addAddress(InetAddress.getByName(address), prefix.toInt())
        if (options.autoRoute) builder.addRoute(InetAddress.getByName("0.0.0.0"), 0)
        val fd = builder.establish() ?: error("VPN not prepared or revoked")
        tun?.close()
        tun = fd
        return fd.fd
    }

    // The engine's own uplink sockets leave through the underlying network, not the tun; the
    // app's browser traffic still goes through the tunnel.
    override fun usePlatformAutoDetectInterfaceControl(): Boolean = true

    override fun autoDetectInterfaceControl(fd: Int) {
        protect(fd)
    }

    override fun sendNotification(notification: Notification) {
        box.sendNotification(notification)
    }
}
