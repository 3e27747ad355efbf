package com.example.ornet.common.singbox.engine

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteCallbackList
import android.os.RemoteException
import androidx.lifecycle.Observer
import com.example.ornet.common.singbox.api.SingBoxServiceManager
import com.example.ornet.common.vpn.VpnConnectionState
import com.example.ornet.common.vpn.ipc.VpnIpcState
import com.example.ornet.common.vpn.logging.VpnConnectionLogger
import com.example.ornet.vpn.ipc.IVpnControl
import com.example.ornet.vpn.ipc.IVpnStatusCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Bound service exposing VPN control over IPC. It delegates commands to
 * [SingBoxServiceManager] and relays connection state, launch errors, push logs and
 * server-down events to every registered UI callback.
 */
class VpnControlService : Service() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * [IVpnControl] server side. Every method delegates to [SingBoxServiceManager] /
     * [SingBoxServiceState].
     */
    private val binder = object : IVpnControl.Stub() {

        override fun currentState(): Int = VpnIpcState.toInt(currentUiState())

        // Any failure reads as not running, so no exception reaches the IPC caller.
        override fun isRunning(): Boolean =
            runCatching { SingBoxServiceManager.isRunning }.getOrDefault(false)

        override fun runningServerName(): String =
            runCatching { SingBoxServiceManager.runningServerName() }.getOrDefault("")

        override fun connect(configBase64: String?) {
            SingBoxServiceManager.connectGranted(applicationContext, configBase64)
        }

        override fun disconnect() {
            SingBoxServiceManager.stopV2Ray(applicationContext)
        }

        override fun switchServer(configBase64: String?) {
            SingBoxServiceManager.switchServerSilently(configBase64 ?: "manual switch")
        }

        override fun onPermissionGranted() {
            SingBoxServiceManager.connectGranted(applicationContext, null)
        }

        override fun registerCallback(cb: IVpnStatusCallback?) {
            // Null callbacks are ignored.
            cb ?: return
            callbacks.register(cb)
            // Seed the new client with the current state so it does not wait for a transition.
            runCatching {
                // Any failure is swallowed and the registration stays; a dead client is dropped by
                // the list when its binder dies.
                cb.onStatus(
                    VpnIpcState.toInt(currentUiState()),
                    SingBoxServiceState.lastError.value,
                )
            }
        }

        override fun unregisterCallback(cb: IVpnStatusCallback?) {
            cb ?: return
            callbacks.unregister(cb)
        }
    }
    /**
     * Every item comes from registerCallback, so the casts to IVpnStatusCallback in the broadcasts
     * hold. The binder reads this list only when a call arrives, so declaring it after the binder
     * is fine.
     */
    private val callbacks = RemoteCallbackList<IInterface>()

    private var errorJob: Job? = null

    // Push every connection state transition to the bound UI callbacks.
    private val stateObserver = Observer<VpnConnectionState> {
        broadcastStatus(currentUiState(), SingBoxServiceState.lastError.value)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * The state to report to UI over the IPC: CONNECTED while the core reports running,
     * otherwise the manager's last known connection state (NOT_CONNECTED if unset).
     */
    private fun currentUiState(): VpnConnectionState {
        // A failing check counts as not running and falls back to the manager's state.
        val running = runCatching { SingBoxServiceManager.isRunning }.getOrDefault(false)
        return if (running) {
            VpnConnectionState.CONNECTED
        } else {
            SingBoxServiceManager.connectionState.value ?: VpnConnectionState.NOT_CONNECTED
        }
    }

    /** Broadcast the state to every registered UI callback. */
    fun broadcastStatus(state: VpnConnectionState, message: String?) {
        val ordinal = VpnIpcState.toInt(state)
        // Only one broadcast may be open on a RemoteCallbackList at a time; a second
        // beginBroadcast before finishBroadcast throws. All three broadcasts in this class share
        // this list.
        val n = callbacks.beginBroadcast()
        try {
            for (i in 0 until n) {
                try {
                    (callbacks.getBroadcastItem(i) as IVpnStatusCallback).onStatus(ordinal, message)
                } catch (e: RemoteException) {
                    // UI process is gone; the dead callback is pruned automatically.
                    Timber.w("vpn ipc callback failed: %s", e.message)
                }
            }
        } finally {
            // Done in finally so that an unexpected exception cannot leave the broadcast open and
            // make every later beginBroadcast throw.
            callbacks.finishBroadcast()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Forward each push-log entry to the bound UI callbacks. Returns false when no UI
        // client is registered, true once the entry has been broadcast.
        VpnConnectionLogger.remotePushSink = { msg ->
            if (callbacks.registeredCallbackCount == 0) {
                false
            } else {
                // One Bundle holds every entry as a string and is sent to all clients.
                val bundle = Bundle(msg.size).apply {
                    for ((k, v) in msg) putString(k, v)
                }
                val m = callbacks.beginBroadcast()
                try {
                    for (i in 0 until m) {
                        try {
                            (callbacks.getBroadcastItem(i) as IVpnStatusCallback).onPushLog(bundle)
                        } catch (e: RemoteException) {
                            Timber.w("vpn ipc callback failed: %s", e.message)
                        }
                    }
                } finally {
                    callbacks.finishBroadcast()
                }
                true
            }
        }
        // Tell every bound UI callback which server went down.
        SingBoxServiceManager.onServerDown = { dead ->
            val n = callbacks.beginBroadcast()
            try {
                for (i in 0 until n) {
                    try {
                        (callbacks.getBroadcastItem(i) as IVpnStatusCallback).onServerDown(dead)
                    } catch (e: RemoteException) {
                        Timber.w("vpn ipc callback failed: %s", e.message)
                    }
                }
            } finally {
                callbacks.finishBroadcast()
            }
        }
        // The count is read on each call, so it follows registrations as they change.
        SingBoxServiceManager.hasUiClient = { callbacks.registeredCallbackCount > 0 }
        // observeForever delivers the current value at once if one is set, so clients already
        // registered get a status immediately. The observer is removed in onDestroy.
        SingBoxServiceManager.connectionState.observeForever(stateObserver)

        // Report launch errors. `lastError` is sticky, so drop(1) skips the value present at
        // subscription and only forwards later changes. Pairing each error with the current
        // state lets a new error reach the bound UI even when the state itself did not change.
        errorJob = scope.launch {
            SingBoxServiceState.lastError
                .drop(1)
                .collect { err -> broadcastStatus(currentUiState(), err) }
        }
    }

    /**
     * Hooks are cleared before kill so that no manager, logger or LiveData event broadcasts to the
     * list after kill has unregistered every client.
     */
    override fun onDestroy() {
        SingBoxServiceManager.connectionState.removeObserver(stateObserver)
        SingBoxServiceManager.onServerDown = null
        SingBoxServiceManager.hasUiClient = null
        VpnConnectionLogger.remotePushSink = null
        errorJob?.cancel()
        callbacks.kill()
        super.onDestroy()
    }
}
