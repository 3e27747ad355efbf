package com.example.ornet.common.singbox.engine

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import io.nekohasekai.libbox.BoxService
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.Notification
import io.nekohasekai.libbox.PlatformInterface
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs the libbox engine for its host service (SingBoxVpnService with the tun, SingBoxProxyService
 * for the proxy-only preflight): reads the active config, keeps the host in the foreground and
 * reports every step through SingBoxServiceState. One box runs at a time in the :vpn process.
 */
class SingBoxBoxService(private val service: Service, private val platformInterface: PlatformInterface) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Any()
    private var box: BoxService? = null

    /** Nothing binds the box; status goes through SingBoxServiceState. */
    fun onBind(): IBinder? = null

    fun onStartCommand(intent: Intent?, startId: Int): Int {
        synchronized(lock) {
            // A start while a box runs or starts is ignored.
            if (SingBoxServiceState.status.value != SingBoxStatus.Stopped) return Service.START_NOT_STICKY
            SingBoxServiceState.status.value = SingBoxStatus.Starting
            active = this
        }
        SingBoxNotification.startForeground(service)
        scope.launch { start() }
        return Service.START_NOT_STICKY
    }

    private fun start() {
        try {
            val path = SingBoxActiveConfig.path ?: error("no active config")
            val content = File(path).readText()
            if (content.isBlank()) error("empty config")
            val newBox = Libbox.newService(content, platformInterface)
            synchronized(lock) {
                // A stop during the start wins.
                if (SingBoxServiceState.status.value != SingBoxStatus.Starting) {
                    runCatching { newBox.close() }.onFailure { Timber.w(it, "sing-box close failed") }
                    return
                }
                box = newBox
                newBox.start()
                SingBoxServiceState.lastError.value = null
                SingBoxServiceState.status.value = SingBoxStatus.Started
            }
        } catch (e: Throwable) {
            // Errors from the engine or the platform too, so no start is left hanging in Starting.
            Timber.w(e, "sing-box start failed")
            SingBoxServiceState.lastError.value = e.message ?: e.javaClass.simpleName
            stopBox()
        }
    }

    private fun stopBox() {
        synchronized(lock) {
            if (SingBoxServiceState.status.value == SingBoxStatus.Stopped) return
            SingBoxServiceState.status.value = SingBoxStatus.Stopping
            runCatching { box?.close() }.onFailure { Timber.w(it, "sing-box close failed") }
            box = null
            if (active === this) active = null
        }
        SingBoxNotification.stopForeground(service)
        service.stopSelf()
        SingBoxServiceState.status.value = SingBoxStatus.Stopped
    }

    fun sendNotification(notification: Notification) {
        SingBoxNotification.showAlert(service, notification.title, notification.body)
    }

    /** The host is destroyed: a box still running goes down with it. */
    fun onDestroy() {
        if (active === this) stopBox()
        scope.cancel()
    }

    companion object {
        @Volatile
        private var active: SingBoxBoxService? = null

        /** Stops the running box, the VPN or the preflight proxy; nothing when none runs. */
        fun stop(context: Context) {
            active?.stopBox()
        }
    }
}
