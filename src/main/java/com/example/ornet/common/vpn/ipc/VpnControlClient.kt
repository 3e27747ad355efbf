/*
 * Keeps the main process bound to the engine-process VpnControlService, forwards connect,
 * disconnect and server-switch calls to it, and turns the engine's status callbacks into LiveData,
 * single-shot events and flows for the UI. An application context must be stored first, through
 * init, setup, startV2Ray or stopV2Ray, because every bind uses it. A request made before the
 * binder arrives is kept in pending, where a later request replaces an earlier one, and
 * onServiceConnected replays it and then resets it. localStopRequested and lastState let onStatus
 * tell a local stop apart from an external drop or a failed connect. setup registers the launcher
 * that startV2Ray uses when VpnService.prepare returns a consent intent.
 */
package com.example.ornet.common.vpn.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.singbox.api.SingBoxEntryPoint
import com.example.ornet.common.singbox.engine.VpnControlService
import com.example.ornet.common.vpn.VpnConnectionState
import com.example.ornet.common.vpn.logging.VpnConnectionLogCoordinator
import com.example.ornet.util.CrossProcessPrefs
import com.example.ornet.vpn.ipc.IVpnControl
import com.example.ornet.vpn.ipc.IVpnStatusCallback

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Main-process client for engine-process IPC.
 */
object VpnControlClient {

    /**
     * Engine binder proxy; null until onServiceConnected, and set back to null on disconnection,
     * binding death or a remote error handled by handleRemoteError.
     */
    @Volatile
    internal var control: IVpnControl? = null

    /**
     * Stops bindIfNeeded from binding twice; only a dead binding or a remote error clears it,
     * because after onServiceDisconnected the system keeps the binding and reconnects it itself.
     */
    @Volatile
    private var bound = false
    /**
     * Only the first context given is kept, and always as its application context.
     */
    private var appContext: Context? = null

    /** Current state relayed from the engine process. */
    val connectionState = MutableLiveData<VpnConnectionState>()

    /** VPN permission denied by the user. */
    val vpnPermissionIsDenied = SingleLiveEvent<Boolean>()

    /** A server went down; payload is the engine's message, or "server down". */
    val serverDown = SingleLiveEvent<String>()

    /** A connected tunnel went down without a local stop request. */
    val vpnStoppedExternally = SingleLiveEvent<Boolean>()

    /** Engine reported the connection failed while connecting. */
    val vpnConnectFailed = SingleLiveEvent<Boolean>()

    /**
     * Eight extra buffer slots let emitters get ahead of slow collectors without suspending.
     */
    private val _events = MutableSharedFlow<TroubleshootResult>(extraBufferCapacity = 8)

    /** Troubleshooting outcomes for the browser to show. */
    val events: SharedFlow<TroubleshootResult> = _events.asSharedFlow()

    /** The network's gateway address shown with a network permission error; null when unknown. */
    val gatewayIp = MutableStateFlow<String?>(null)

    /**
     * Set by stopV2Ray; cleared by the next NOT_CONNECTED status or by a startV2Ray that already
     * has permission.
     */
    @Volatile
    private var localStopRequested = false

    /**
     * Previous engine state, read by onStatus to classify a transition to NOT_CONNECTED.
     */
    @Volatile
    private var lastState: VpnConnectionState? = null

    /**
     * Only the latest request is kept: a disconnect after a queued connect replaces it.
     */
    @Volatile
    internal var pending: Pending = Pending.NONE
    private var hostActivity: ComponentActivity? = null
    /**
     * Null when no activity is attached or the attached one was destroyed; startV2Ray then reports
     * a permission denial instead of asking.
     */
    private var vpnLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Set just before the consent dialog launches and cleared in its result callback, so repeated
     * connect taps are ignored meanwhile.
     */
    @Volatile
    internal var isVpnPermissionDialogShowing = false

    internal enum class Pending { CONNECT, DISCONNECT, NONE }

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The callback is registered before the state is read, so a change that happens
            // between the two calls still arrives through the callback.
            val iface = IVpnControl.Stub.asInterface(service)
            control = iface
            try {
                iface.registerCallback(callback)
            } catch (e: Throwable) {
                Timber.w("registerCallback failed: %s", e.message)
            }
            // Adopt the state the engine already has.
            try {
                connectionState.postValue(VpnIpcState.fromInt(iface.currentState()))
            } catch (_: Throwable) {
            }
            val ctx = appContext
            if (ctx != null) {
                // Queued connection logs are pushed on the IO scope, away from the main thread
                // that runs this callback.
                scope.launch {
                    val repo = runCatching {
                        EntryPointAccessors.fromApplication(
                            ctx,
                            SingBoxEntryPoint::class.java
                        ).settingsRepository()
                    }.getOrNull() ?: return@launch
                    val pushEnabled = CrossProcessPrefs.isVpnLogPushEnabled()
                    val queued = CrossProcessPrefs.drainLogs()
                    // Nothing is pushed when the queue is empty or log pushing is switched off in
                    // the cross-process prefs.
                    if (queued.isEmpty() || !pushEnabled) return@launch
                    Timber.tag("VpnConnectionLog").i("draining %d queued log(s)", queued.size)
                    // Each queued entry is pushed separately, so one failure does not stop the
                    // rest.
                    for (logs in queued) {
                        runCatching { repo.pushVpnConnectionLogs(logs) }
                            .onFailure {
                                Timber.tag("VpnConnectionLog")
                                    .w("queued pushLogs failed: %s", it.message)
                            }
                    }
                }
            }
            // Run the request that arrived before the engine was bound.
            when (pending) {
                Pending.CONNECT -> runCatching { iface.connect(null) }
                Pending.DISCONNECT -> runCatching { iface.disconnect() }
                Pending.NONE -> Unit
            }
            // Reset even when the replayed call failed, so it is not retried on the next
            // connection.
            pending = Pending.NONE
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // bound stays true because the system reconnects this binding and calls
            // onServiceConnected again.
            control = null
        }

        override fun onBindingDied(name: ComponentName?) {
            // A dead binding never reconnects, so it is unbound and bound again from scratch.
            control = null
            bound = false
            rebind()
        }

        override fun onNullBinding(name: ComponentName?) {
            // control stays null here, so any pending request waits for a later connection.
            Timber.w("VpnControlService returned null binding")
        }
    }

    // Binds VpnControlService once an application context is known.
    internal fun bindIfNeeded() {
        val ctx = appContext ?: return
        if (bound) return
        // A false result or an exception leaves bound false, so the next call tries again.
        bound = runCatching {
            ctx.bindService(
                Intent(ctx, VpnControlService::class.java),
                connection,
                Context.BIND_AUTO_CREATE,
            )
        }.getOrDefault(false)
        if (!bound) Timber.w("bindService(VpnControlService) failed")
    }

    private fun rebind() {
        // The old connection is released first; failures, such as not being bound, are ignored.
        runCatching { appContext?.unbindService(connection) }
        bindIfNeeded()
    }

    /** Receives status events from the engine. */
    private val callback = object : IVpnStatusCallback.Stub() {

        override fun onStatus(state: Int, message: String?) {
            val st = VpnIpcState.fromInt(state)
            val prev = lastState
            lastState = st
            connectionState.postValue(st)

            if (st == VpnConnectionState.NOT_CONNECTED) {
                // Example: prev CONNECTED and no local stop makes external true; prev CONNECTING
                // or PREFLIGHT makes failed true; after stopV2Ray both stay false.
                val external = prev == VpnConnectionState.CONNECTED && !localStopRequested
                val failed = !localStopRequested &&
                        (prev == VpnConnectionState.PREFLIGHT ||
                                prev == VpnConnectionState.CONNECTING)
                // Every NOT_CONNECTED consumes the stop flag, so it affects only one transition.
                localStopRequested = false

                if (external) vpnStoppedExternally.postValue(true)
                if (failed) vpnConnectFailed.postValue(true)
            }
        }

        override fun onServerDown(serverName: String?) {
            // A null name becomes the literal text "server down".
            serverDown.postValue(serverName ?: "server down")
        }

        override fun onPushLog(log: Bundle?) {
            if (log == null) return
            val entries = HashMap<String, String>()
            // Bundle.getString returns null for non-string values, so such keys are stored as
            // empty strings.
            for (key in log.keySet()) entries[key] = log.getString(key) ?: ""
            if (entries.isEmpty()) return
            val ctx = appContext ?: return
            scope.launch {
                val repo = runCatching {
                    EntryPointAccessors.fromApplication(ctx, SingBoxEntryPoint::class.java)
                        .settingsRepository()
                }.getOrNull() ?: return@launch
                // Unlike the queued-log path, this checks the setting through the repository; any
                // failure counts as disabled.
                val enabled = runCatching { repo.isVpnLogPushEnabled() }.getOrDefault(false)
                if (!enabled) return@launch
                runCatching { repo.pushVpnConnectionLogs(entries) }
                    .onFailure { Timber.w("main-side pushLogs failed: %s", it.message) }
            }
        }

        override fun onPermissionDenied() {
            vpnPermissionIsDenied.postValue(true)
        }
    }

    fun init(context: Context) {
        // Binding starts right away if this is the first context seen.
        if (appContext == null) appContext = context.applicationContext
        bindIfNeeded()
    }

    /**
     * Attaches the host activity that launches the VPN permission dialog.
     */
    fun setup(activity: ComponentActivity) {
        if (appContext == null) appContext = activity.applicationContext
        hostActivity = activity
        // registerForActivityResult must run before the activity is started, so setup belongs in
        // its creation path.
        vpnLauncher = activity.registerForActivityResult(
            /* contract = */ ActivityResultContracts.StartActivityForResult(),
            /* callback = */ { _ ->
                // The dialog closed; connect if the permission is now granted.
                isVpnPermissionDialogShowing = false
                // If the permission is still missing, nothing happens here and no denial event is
                // posted.
                if (VpnService.prepare(appContext) == null) requestConnect()
            },
        )

        // Drop the references once the activity is destroyed, unless a newer activity has replaced it.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onDestroy(owner: LifecycleOwner) {
                // A newer activity passed to setup replaced the references, so only the one that
                // registered them may clear them.
                if (hostActivity === activity) {
                    hostActivity = null
                    vpnLauncher = null
                }
            }
        })

        bindIfNeeded()
    }

    /**
     * Connects the VPN, asking for the VPN permission first when it is missing.
     */
    fun startV2Ray(context: Context, selectedName: String? = null) {
        if (appContext == null) appContext = context.applicationContext
        bindIfNeeded()

        Timber.tag("VpnLaunchFlow").i("vpn connect call made")
        // A call made while the consent dialog is open is dropped, not queued.
        if (isVpnPermissionDialogShowing) return

        // A non-null intent means the VPN permission has not been granted yet.
        val prepare = VpnService.prepare(context)
        if (prepare != null) {
            Timber.tag("VpnLaunchFlow")
                .i("vpn connect deferred — asking for VPN permission")

            // If this second check returns null, the permission was granted in between and the
            // connect goes ahead.
            val consent = VpnService.prepare(context)
            if (consent == null) {
                requestConnect()
                return
            }
            val launcher = vpnLauncher
            // Without a registered launcher, the user cannot be asked, so the attempt is reported
            // as a denial.
            if (launcher == null) {
                notifyVpnPermissionDenied()
                return
            }

            isVpnPermissionDialogShowing = true

            launcher.launch(consent)
            return
        }

        // A stop flag left from earlier must not hide a failure of this new connect.
        localStopRequested = false
        requestConnect()
    }

    /**
     * Disconnects the VPN.
     */
    fun stopV2Ray(context: Context) {
        if (appContext == null) appContext = context.applicationContext
        bindIfNeeded()
        val iface = control
        if (iface == null) {
            // Engine not bound yet: disconnect once bound and show the tunnel as down now.
            pending = Pending.DISCONNECT
            localStopRequested = true
            // The UI shows the tunnel as down at once, before the engine has confirmed it.
            connectionState.postValue(VpnConnectionState.NOT_CONNECTED)
            return
        }
        // Clears any queued connect, so it cannot run after this disconnect.
        pending = Pending.NONE

        localStopRequested = true

        runCatching { iface.disconnect() }.onFailure { handleRemoteError("disconnect", it) }
    }

    // Connects now, or once the engine is bound.
    private fun requestConnect() {
        val iface = control
        if (iface == null) {
            // onServiceConnected replays this once the binder arrives.
            pending = Pending.CONNECT
            bindIfNeeded()
            return
        }
        runCatching { iface.connect(null) }.onFailure { handleRemoteError("connect", it) }
    }

    fun switchServer(serverName: String) {
        val iface = control
        // A switch requested while unbound is dropped, and remote errors are ignored.
        if (iface == null) return
        runCatching { iface.switchServer(serverName) }
    }

    /** @return the state the engine reports, or NOT_CONNECTED if nothing is known. */
    fun currentState(): VpnConnectionState {
        val iface = control ?: return VpnConnectionState.NOT_CONNECTED
        return runCatching { VpnIpcState.fromInt(iface.currentState()) }
            .getOrDefault(VpnConnectionState.NOT_CONNECTED)
    }

    /**
     * False when unbound or when the call fails.
     */
    fun isRunning(): Boolean =
        control?.let { runCatching { it.isRunning() }.getOrNull() } ?: false

    /**
     * Empty string when unbound or when the call fails.
     */
    fun runningServerName(): String =
        control?.let { runCatching { it.runningServerName() }.getOrNull() } ?: ""

    // A failed transaction means the engine process is gone; drop the binding and bind again.
    internal fun handleRemoteError(op: String, t: Throwable) {
        Timber.w("vpn ipc %s failed: %s", op, t.message)
        // Only these exceptions trigger a rebind; any other failure is just logged.
        if (t is RemoteException || t is IllegalStateException) {
            control = null
            bound = false
            rebind()
        }
    }

    internal fun notifyVpnPermissionDenied() {
        vpnPermissionIsDenied.postValue(true)
        // A failure in the log coordinator does not stop the denial event already posted.
        runCatching { VpnConnectionLogCoordinator.onVpnPermissionDenied() }
    }

    /**
     * SupervisorJob keeps one failed push from cancelling the others; the callbacks that use this
     * scope run only after the object has finished initializing, so declaring it last is fine.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
