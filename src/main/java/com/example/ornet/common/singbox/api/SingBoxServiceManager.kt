/*
 * Drives the sing-box VPN connection from the app side: it takes the stored server, tests its
 * config in a proxy-only preflight run, then starts the VPN service and watches the tunnel's
 * health. beginConnect launches connectWithPreflight, which builds a config from the server's
 * creds and runs runPreflight; it then either calls startVpn or hands off to switchAndRetry, which
 * fetches a replacement and calls back in while the switch budget lasts. Once the tunnel is up, a
 * GroupDownWatcher on a Groups CommandClient can trigger switchServerSilently, which moves onto a
 * replacement through restartOnto. These paths share mutable state (stopping, attemptsUsed,
 * startJob, selected.json), and stopV2Ray sets stopping so that later steps back out. When a
 * server cannot be replaced, surfaceSupport or surfaceExhausted writes a notice to
 * CrossProcessPrefs and either shows a notification or relays to the main process through
 * onServerDown.
 */
package com.example.ornet.common.singbox.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.example.ornet.R
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.singbox.config.SingBoxConfigBuilder
import com.example.ornet.common.singbox.engine.CommandClient
import com.example.ornet.common.singbox.engine.SingBoxActiveConfig
import com.example.ornet.common.singbox.engine.SingBoxBoxService
import com.example.ornet.common.singbox.engine.SingBoxNotification
import com.example.ornet.common.singbox.engine.SingBoxProxyService
import com.example.ornet.common.singbox.engine.SingBoxRuntime
import com.example.ornet.common.singbox.engine.SingBoxServiceState
import com.example.ornet.common.singbox.engine.SingBoxStatus
import com.example.ornet.common.singbox.engine.SingBoxVpnService
import com.example.ornet.common.singbox.health.ConnectionCandidateCollector
import com.example.ornet.common.singbox.health.GroupDownWatcher
import com.example.ornet.common.vpn.VpnConnectionState
import com.example.ornet.common.vpn.logging.ServerSwapContext
import com.example.ornet.common.vpn.logging.VpnConnectionLogCoordinator
import com.example.ornet.common.vpn.model.response.Server
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import com.example.ornet.util.CrossProcessPrefs
import com.google.gson.Gson
import com.google.gson.JsonParser
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * A process-wide singleton, so every field below is shared by all callers and by all connects over
 * the life of the process.
 */
object SingBoxServiceManager {

    /**
     * Reason strings passed to onServerDown: the first for recorded notices and the support
     * notice, the second when a pinned premium location has run out of servers.
     */
    const val REASON_SERVER_NOTICE = "server notice"
    const val REASON_LOCATION_EXHAUSTED = "location exhausted"

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later launches still run;
     * Main.immediate runs launched work on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Set by setup and cleared only by that same activity's onDestroy; startV2Ray reports a denial
     * when no launcher is registered.
     */
    private var hostActivity: ComponentActivity? = null
    private var vpnLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * True from the permission launch until the result callback runs; while it is set, startV2Ray
     * returns at once, so repeated taps do not stack permission dialogs.
     */
    @Volatile private var isVpnPermissionDialogShowing = false

    // VPN state recorded at launch, stored next to the selected server.
    val vpnStateAtLaunch: String
        get() = runCatching {
            // A missing file makes takeIf yield null, and any IO error is caught, so both read as
            // an empty string.
            val dir = File(SingBoxRuntime.context.filesDir, "singbox").apply { mkdirs() }
            File(dir, "vpn_state.txt").takeIf { it.exists() }?.readText()
        }.getOrNull().orEmpty()

    /**
     * Overwrites the whole file; write errors are swallowed by runCatching.
     */
    fun saveVpnStateAtLaunch(state: String) {
        runCatching {
            val dir = File(SingBoxRuntime.context.filesDir, "singbox").apply { mkdirs() }
            File(dir, "vpn_state.txt").writeText(state)
        }
    }

    /**
     * Dropping the in-memory selection makes beginConnect reread selected.json through
     * previousSelectServerV4 rather than use a stale cached server.
     */
    fun connectGranted(context: Context, reason: String? = null) {
        invalidateSelectionCache()
        beginConnect(context)
    }

    /**
     * Stamps backendNoticeAt, which holds back surfaceSupport for two minutes. With allowBroadcast set, a
     * system alert is shown; otherwise the main process is told through onServerDown.
     */
    internal fun recordUnavailable(result: FetchServerResult, title: String, message: String, allowBroadcast: Boolean) {
        // surfaceSupport compares against this stamp, and it is set before the prefs write and the
        // alert.
        backendNoticeAt = System.currentTimeMillis()
        Timber.tag("ServerSwitchLog").d("unavailable RECORD %s/%s notify=%s title='%s'", result.countryCode, result.city, allowBroadcast, title)
        CrossProcessPrefs.saveUnavailableLocation(result.countryCode, result.city, title, message)
        if (allowBroadcast) {
            SingBoxNotification.showAlert(appContext(), title, message)
            return
        }
        // Launched on the main scope; if no onServerDown callback is registered, nothing is
        // relayed.
        scope.launch { onServerDown?.invoke(REASON_SERVER_NOTICE) }
    }

    /**
     * Returns true only when startVpn succeeds, either on this server or on a replacement reached
     * through switchAndRetry. Each failure path (no creds, config build error, no live protocol)
     * calls switchAndRetry, which calls back into this method, so the depth of the chain is
     * bounded by maxSwitchAttempts. The IP is recorded first so that beginConnect can tell whether
     * a new request targets the server already being connected.
     */
    suspend fun connectWithPreflight(context: Context, server: FetchServerResult): Boolean {
        connectingServerIp = server.ip
        connectionState.postValue(VpnConnectionState.PREFLIGHT)
        Timber.tag("ServerSwitchLog").d("preflight ip=%s cc=%s city=%s credsLen=%d (switches used %d/%d)", server.ip, server.countryCode, server.city, server.decryptedCreds?.length ?: -1, attemptsUsed, maxSwitchAttempts())
        val creds = server.decryptedCreds
        if (creds.isNullOrBlank()) {
            Timber.w("server ${server.ip} has no creds")
            val proven = switchAndRetry(context, server, "no creds")
            return proven
        }
        val urlTestUrl = resolveUrlTestUrl(context)
        // Any exception from buildFromCreds becomes null here and is treated like missing creds: a
        // switch to another server.
        val home = runCatching { SingBoxConfigBuilder.buildFromCreds(creds, urlTestUrl) }.getOrNull()
        if (home == null) {
            val proven = switchAndRetry(context, server, "config build failed")
            return proven
        }

        // The collector is sized by the number of outbounds in the creds JSON; unreadable creds
        // give 0.
        val candidates = ConnectionCandidateCollector(countProxyOutbounds(server))
        if (!runPreflight(context, home, candidates)) {
            Timber.tag("ServerSwitchLog").w("preflight: no live protocol on ${server.ip}")
            // The partial candidate report is logged before switching, so the failed server's
            // results are kept.
            VpnConnectionLogCoordinator.onConnectionFailed(
                server,
                candidates.buildPartial(),
                SingBoxConfigBuilder.effectiveUrlTestUrl(urlTestUrl),
            )
            val proven = switchAndRetry(context, server, "preflight: no live protocol")
            return proven
        }
        return startVpn(context, server, home)
    }

    /**
     * In-memory copy of the selected server; previousSelectServerV4 falls back to it when the disk
     * read fails or finds nothing.
     */
    @Volatile
    private var cachedServer: FetchServerResult? = null
    /**
     * Switches spent on the current connection. startVpn resets it on success, as do stopV2Ray and
     * resetSwitchBudget, and it is compared against maxSwitchAttempts.
     */
    @Volatile
    private var attemptsUsed: Int = 0
    /**
     * 0 means the limit has not been read yet; see maxSwitchAttempts.
     */
    @Volatile
    private var maxSwitchAttemptsCache: Int = 0
    /**
     * Set by stopV2Ray and cleared only when beginConnect starts a fresh connect. startVpn,
     * restartOnto, switchServerSilently and the unrequested-stop watcher all check it to back out.
     */
    @Volatile
    internal var stopping: Boolean = false
    /**
     * Guards switchServerSilently against overlap; cleared in that method's finally block.
     */
    @Volatile
    private var switchInProgress: Boolean = false
    /**
     * IP last passed to connectWithPreflight, including replacements; beginConnect compares it to
     * skip a duplicate connect. It is not cleared on stop.
     */
    @Volatile
    private var connectingServerIp: String? = null
    /**
     * The running connect (or supersede) job; stopV2Ray cancels it so an unfinished connect cannot
     * bring a tunnel up after the stop.
     */
    @Volatile
    private var startJob: Job? = null
    /**
     * Waits for a Stopped status that no stop request caused; it is cancelled before requested
     * stops and restarts.
     */
    internal var unrequestedStopJob: Job? = null
    /**
     * candidateJob, groupWatcher and healthClient are created together in startVpn and torn down
     * together by detachGroupWatcher.
     */
    private var candidateJob: Job? = null
    private var groupWatcher: GroupDownWatcher? = null
    private var healthClient: CommandClient? = null

    /**
     * canShowDialog needs this to return true; a null callback counts as no UI client.
     */
    @Volatile
    var hasUiClient: (() -> Boolean)? = null

    /**
     * Called on the main scope with one of the REASON_ constants.
     */
    @Volatile
    var onServerDown: ((String) -> Unit)? = null

    /**
     * Opens a Groups client whose UrlTestLiveHandler gets done and the cut-off original; the first
     * value completed into done is returned. If nothing arrives within reportMS, the result is
     * false. The finally block detaches and disconnects the client on success, on timeout and on
     * cancellation alike.
     */
    suspend fun awaitUrlTestLive(reportMS: Long, candidates: ConnectionCandidateCollector, original: Long): Boolean {
        val done = CompletableDeferred<Boolean>()
        // A URL test result newer than the cut-off means traffic flows.
        val client = CommandClient(scope, CommandClient.ConnectionType.Groups, UrlTestLiveHandler(done, original))
        candidates.attach(client)
        client.connect()
        try {
            // With reportMS = 12_000, no result within 12 s makes withTimeoutOrNull return null,
            // which becomes false.
            return withTimeoutOrNull(reportMS) { done.await() } ?: false
        } finally {
            candidates.detach(client)
            client.disconnect()
        }
    }

    /**
     * Returns null for a blank IP, when the Hilt entry point cannot be resolved, or when
     * fetchServer throws (logged). onRequestSent receives the country code and city just before
     * the request. ip goes into excludedIps only when non-null: switchAndRetry passes null, and
     * switchServerSilently passes the current IP.
     */
    suspend fun fetchAlternate(
        context: Context,
        server: FetchServerResult,
        ip: String?,
        onRequestSent: (String, String) -> Unit,
    ): FetchServerResult? {
        if (server.ip.isBlank()) return null
        val repo = runCatching {
            EntryPointAccessors.fromApplication(context.applicationContext, SingBoxEntryPoint::class.java).settingsRepository()
        }.getOrNull() ?: return null
        Timber.tag("ServerSwitchLog").d("fetchAlternate: asking for a replacement for ip=%s cc=%s city=%s (tier/type resolved from the CrossProcessPrefs mirror)", server.ip, server.countryCode, server.city)
        onRequestSent(server.countryCode, server.city)
        return runCatching { repo.fetchServer(countryCode = server.countryCode, city = server.city, excludedIps = setOfNotNull(ip)) }.onFailure { t -> Log.i("ServerSwitchLog", "switch: fetchAlternate error: ${t.javaClass.simpleName}: ${t.message}") }.getOrNull()
    }

    /**
     * Counts entries in the top-level outbounds array. For example, creds {"outbounds":[a,b,c]}
     * give 3; blank creds, invalid JSON or a missing array give 0.
     */
    private fun countProxyOutbounds(server: FetchServerResult): Int {
        val codeText = server.decryptedCreds?.takeIf { it.isNotBlank() } ?: return 0
        return runCatching { JsonParser.parseString(codeText).asJsonObject.getAsJsonArray("outbounds").size() }.getOrDefault(0)
    }

    /**
     * Cancels the report job, detaches the watcher from the client, then disconnects the client.
     * Each step is null-guarded, so a repeated call does nothing.
     */
    internal fun detachGroupWatcher() {
        candidateJob?.cancel()
        candidateJob = null
        groupWatcher?.let { watcher ->
            healthClient?.let(watcher::detach)
        }
        groupWatcher = null
        healthClient?.disconnect()
        healthClient = null
    }

    /**
     * Only a positive limit is cached; a value of 0 or less is re-read from prefs on every call.
     * With a limit of 3, switches run at attemptsUsed 0, 1 and 2, and the fourth check finds the
     * budget spent.
     */
    private fun maxSwitchAttempts(): Int {
        val cached = maxSwitchAttemptsCache
        if (cached > 0) return cached
        return CrossProcessPrefs.maxSwitchAttempts().also { maxSwitchAttemptsCache = it }
    }

    /**
     * Clearing the cache forces the next maxSwitchAttempts call to re-read the limit from prefs.
     */
    internal fun resetSwitchBudget() {
        attemptsUsed = 0
        maxSwitchAttemptsCache = 0
    }

    /**
     * Old IP and reason of the switch in progress; set before each switch and cleared by
     * restartOnto when the restart is aborted or fails.
     */
    @Volatile
    private var pendingSwap: PendingSwap? = null

    // Throttle for silent switches
    @Volatile
    private var lastSwitchAt: Long = 0

    fun invalidateSelectionCache() {
        cachedServer = null
    }

    // Time of the last recorded backend notice; the support dialog stays away
    // for a while after one.
    @Volatile
    private var backendNoticeAt: Long = 0L
    private val gson = Gson()
    /**
     * Only gates the onAllDead callback set up in startVpn; preflight failures still switch.
     */
    @Volatile var autoSwitchOnDown: Boolean = true

    /**
     * postValue lets any thread update it; values used here are PREFLIGHT, CONNECTING, CONNECTED
     * and NOT_CONNECTED.
     */
    val connectionState = MutableLiveData<VpnConnectionState>()
    val vpnPermissionIsDenied = SingleLiveEvent<Boolean>()

    val previousSelectServer: Server? get() = null

    /**
     * Reads selected.json on every access. A successful parse also refreshes cachedServer, while a
     * missing or blank file and a parse error fall back to the cache.
     */
    val previousSelectServerV4: FetchServerResult?
        get() {
            val fromDisk = runCatching {
                val file = selectedFile().takeIf { it.exists() } ?: return@runCatching null
                val json = file.readText()
                if (json.isBlank()) null else gson.fromJson(json, FetchServerResult::class.java)
            }.getOrNull()
            if (fromDisk != null) {
                cachedServer = fromDisk
            }
            // Fall back to the in-memory cache when the disk read fails or is empty.
            return cachedServer
        }

    fun notifyVpnPermissionDenied() {
        vpnPermissionIsDenied.postValue(true)
        VpnConnectionLogCoordinator.onVpnPermissionDenied()
    }

    /**
     * Any status other than Started reads as false, including the preflight run, which also
     * reports Started.
     */
    val isRunning: Boolean
        get() = SingBoxServiceState.status.value == SingBoxStatus.Started

    /**
     * Holds "preflight" during runPreflight and "OrNet " plus the build id after startVpn; empty
     * when unset.
     */
    fun runningServerName(): String = SingBoxActiveConfig.profileName.orEmpty()

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so setup
     * belongs in the host's early lifecycle. A later call replaces the stored activity and
     * launcher.
     */
    fun setup(hostActivity: ComponentActivity) {
        this.hostActivity = hostActivity

        vpnLauncher = hostActivity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The activity context is fine here because beginConnect keeps only its
                // applicationContext.
                connectGranted(hostActivity)
            } else {
                notifyVpnPermissionDenied()
            }
            // Cleared after either outcome so startV2Ray accepts the next request.
            isVpnPermissionDialogShowing = false
        }

        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // A newer setup from another activity replaced these fields; an older activity's
                // destroy must not clear them.
                if (this@SingBoxServiceManager.hostActivity !== hostActivity) return
                vpnLauncher?.unregister()
                vpnLauncher = null
                this@SingBoxServiceManager.hostActivity = null
            }
        }
        hostActivity.lifecycle.addObserver(observer)
    }

    /**
     * Returns null when VPN permission is already held, otherwise the system consent intent.
     */
    fun prepareVpn(context: Context): Intent? = VpnService.prepare(context)

    // Connects right away when VPN permission is already granted, otherwise
    // asks for it and connects from the launcher callback (see setup()).
    fun startV2Ray(context: Context, reason: String? = null) {
        if (isVpnPermissionDialogShowing) return
        if (VpnService.prepare(context) == null) {
            beginConnect(context)
            return
        }
        // If this second prepare returns null, nothing is launched and no connect starts.
        val prepareIntent = VpnService.prepare(context) ?: return
        val launcher = vpnLauncher
        if (launcher == null) {
            notifyVpnPermissionDenied()
            return
        }
        // Set before launch; setup's result callback clears it.
        isVpnPermissionDialogShowing = true
        launcher.launch(prepareIntent)
    }

    /**
     * stopV2Ray cancels and clears startJob, so the later beginConnect starts a fresh job and
     * resets stopping. startV2Ray runs even if the 10 s wait for Stopped times out.
     */
    fun restart(context: Context) {
        stopV2Ray(context)
        scope.launch {
            awaitStatus(10_000, SingBoxStatus.Stopped)
            startV2Ray(context)
        }
    }

    /**
     * Falls back to SingBoxRuntime.context once no host activity is registered, for example after
     * its onDestroy.
     */
    private fun appContext(): Context = hostActivity?.applicationContext ?: SingBoxRuntime.context

    private fun currentUrlTestUrl(): String? =
        SingBoxConfigBuilder.effectiveUrlTestUrl(resolveUrlTestUrl(appContext()))

    private suspend fun captureReportAndLog(server: FetchServerResult, swapContext: ServerSwapContext?) {
        val client = CommandClient(scope, CommandClient.ConnectionType.Groups, EmptyHandler)
        val collector = ConnectionCandidateCollector(countProxyOutbounds(server))
        collector.attach(client)
        client.connect()
        val report = withTimeoutOrNull(12_000L) { collector.awaitComplete() } ?: collector.buildPartial()
        collector.detach(client)
        client.disconnect()
        if (report != null) {
            VpnConnectionLogCoordinator.onConnectionEstablished(server, report, swapContext)
        }
    }

    /**
     * The watcher is detached first so the old tunnel's groups cannot fire onAllDead during the
     * swap. Starting runs even if the 10 s wait for Stopped times out, but stopping is checked
     * after the wait because a user stop may arrive during it; in that case, and when startVpn
     * fails, pendingSwap is cleared.
     */
    private suspend fun restartOnto(context: Context, home: String, server: FetchServerResult, current: FetchServerResult, tripped: String) {
        detachGroupWatcher()
        // This stop is requested: the old tunnel's watcher must not report it as the tunnel dying.
        unrequestedStopJob?.cancel()
        SingBoxBoxService.stop(context)
        awaitStatus(10_000, SingBoxStatus.Stopped)
        if (stopping) {
            pendingSwap = null
        } else if (startVpn(context, server, home)) {
            Log.i("ServerSwitchLog", "switched ${current.ip} -> ${server.ip} · $tripped (restart)")
        } else {
            pendingSwap = null
        }
    }

    /**
     * The tunnel stays up on the current server. With tripped false, recordUnavailable runs with
     * allowBroadcast = !canShow: in the foreground it relays REASON_SERVER_NOTICE, otherwise it
     * shows a notification. Pinned premium users also get the location blocked and a second relay
     * with REASON_LOCATION_EXHAUSTED.
     */
    private fun surfaceExhausted(context: Context, server: FetchServerResult, tripped: Boolean) {
        val canShow = canShowDialog()
        Timber.tag("ServerSwitchLog").d(
            "runtime: exhausted %s/%s — foreground=%s so surface=%s, tunnel left UP",
            server.countryCode, server.city, canShow,
            if (canShow) "dialog" else "notification",
        )
        if (!tripped) recordUnavailable(
            server,
            context.getString(R.string.location_unavailable_title),
            context.getString(R.string.location_unavailable_message),
            !canShow,
        )
        // Pinned premium users get the location blocked and the main process told.
        if (CrossProcessPrefs.isPinnedPremium()) {
            CrossProcessPrefs.addBlockedLocation(server.countryCode, server.city)
            Timber.tag("ServerSwitchLog").d("runtime: relaying '%s' to main", REASON_LOCATION_EXHAUSTED)
            scope.launch { onServerDown?.invoke(REASON_LOCATION_EXHAUSTED) }
        }
    }

    /**
     * For example, a notice recorded at t skips a support call at t + 90 s, but one at t + 130 s
     * is shown. In the foreground the main process is told through onServerDown; otherwise a
     * system notification is shown.
     */
    private fun surfaceSupport(context: Context) {
        // A backend notice recorded in the last two minutes keeps the support notice away.
        if (System.currentTimeMillis() - backendNoticeAt < 120_000L) {
            Timber.tag("ServerSwitchLog").d("support dialog skipped — backend notice still owns the screen")
            return
        }
        val title = context.getString(R.string.vpn_support_title)
        val message = context.getString(R.string.vpn_support_message)
        val canShow = canShowDialog()
        Timber.tag("ServerSwitchLog").d("support notice WRITE, foreground=%s", canShow)
        CrossProcessPrefs.saveUnavailableLocation("", "", title, message)
        if (canShow) {
            scope.launch { onServerDown?.invoke(REASON_SERVER_NOTICE) }
            return
        }
        SingBoxNotification.showAlert(context, title, message)
    }

    /**
     * Both the process-wide foreground flag and a live UI client are required.
     */
    internal fun canShowDialog(): Boolean = CrossProcessPrefs.isAppInForeground() && hasUiClient?.invoke() == true

    /** Starts a connect to the selected server, superseding an in-flight connect to a different one. */
    fun beginConnect(context: Context) {
        // Read from disk, so a selection saved by setPreviousSelectServerV4 is picked up here.
        val server = previousSelectServerV4
        if (server == null) {
            Timber.w("startV2Ray() no selected server")
            connectionState.postValue(VpnConnectionState.NOT_CONNECTED)
            return
        }
        val inFlight = connectingServerIp
        // Only an active job counts; a finished or cancelled startJob falls through to a fresh
        // connect.
        if (startJob?.isActive == true) {
            if (inFlight == server.ip) return  // the same connect, nothing to redo

            // A different server supersedes the in-flight connect.
            Timber.tag("VpnLaunchFlow").i("superseding in-flight connect to %s with %s", inFlight, server.ip)
            val appContext = context.applicationContext
            val superseding = startJob
            // The old job is passed to supersedeInFlightConnect, and the new job becomes startJob,
            // so a later stopV2Ray cancels the new one.
            startJob = scope.launch { supersedeInFlightConnect(superseding, appContext, server) }
            return
        }
        // stopping is cleared only on this fresh-start path, so a superseding connect keeps the
        // current value.
        stopping = false
        unrequestedStopJob?.cancel()
        connectionState.postValue(VpnConnectionState.CONNECTING)
        val appContext = context.applicationContext
        startJob = scope.launch {
            // A connect that failed because of a stop is left alone, since stopV2Ray has already
            // posted NOT_CONNECTED.
            if (!connectWithPreflight(appContext, server) && !stopping) {
                connectionState.postValue(VpnConnectionState.NOT_CONNECTED)
            }
        }
    }

    /**
     * Returns true as soon as the status flow reaches target. On timeout it reports whether the
     * current value equals target at that moment, so a status reached at 3 s gives true at 3 s,
     * and one never reached gives false after timeoutMs.
     */
    private suspend fun awaitStatus(timeoutMs: Long, target: SingBoxStatus): Boolean {
        val reached = withTimeoutOrNull(timeoutMs) {
            SingBoxServiceState.status.first { it == target }
            true
        }
        return reached ?: (SingBoxServiceState.status.value == target)
    }

    /**
     * Runs the proxy variant of the config through SingBoxProxyService, with no VPN interface,
     * writing it to preflight.json. The engine is stopped and awaited on every return path, so
     * startVpn starts from a stopped engine. The waits are up to 15 s to start, 12 s for a live
     * URL test and 10 s to stop.
     */
    suspend fun runPreflight(context: Context, home: String, candidates: ConnectionCandidateCollector): Boolean {
        val proxyConfig = SingBoxConfigBuilder.proxyVariant(home)
        val file = SingBoxConfigBuilder.writeConfig(context, proxyConfig, "preflight.json")
        SingBoxActiveConfig.path = file.path
        SingBoxActiveConfig.profileName = "preflight"
        ContextCompat.startForegroundService(context, Intent(context, SingBoxProxyService::class.java))
        if (!awaitStatus(15_000, SingBoxStatus.Started)) {
            SingBoxBoxService.stop(context)
            awaitStatus(10_000, SingBoxStatus.Stopped)
            return false
        }
        // A cut-off of 0 lets any URL test result from this fresh engine count.
        val live = awaitUrlTestLive(12_000, candidates, 0L)
        SingBoxBoxService.stop(context)
        awaitStatus(10_000, SingBoxStatus.Stopped)
        return live
    }

    // Retry on a replacement server
    suspend fun switchAndRetry(context: Context, current: FetchServerResult, reason: String): Boolean {
        Timber.tag("ServerSwitchLog").d("retry: excluding %s after '%s' (switches used %d/%d)", current.ip, reason, attemptsUsed, maxSwitchAttempts())
        CrossProcessPrefs.addExcludedIp(current.ip ?: "")
        if (attemptsUsed >= maxSwitchAttempts()) {
            surfaceSupport(context)
            return false
        }
        attemptsUsed += 1
        val server = fetchAlternate(context, current, null) { _, _ ->
            Timber.tag("ServerSwitchLog").d("retry: replacement requested for %s", current.ip)
        }
        if (server == null || server.ip.isNullOrBlank()) {
            return false
        }
        if (CrossProcessPrefs.excludedIps().contains(server.ip)) {
            // The replacement is one we already excluded.
            return false
        }
        Timber.tag("ServerSwitchLog").d("retry: silent switch %s -> %s (cc=%s city=%s), animation stays on PREFLIGHT", current.ip, server.ip, server.countryCode, server.city)
        if (!setPreviousSelectServerV4(server)) return false
        // Set before connecting so the swap's old IP and reason are in place while the replacement
        // connects.
        pendingSwap = PendingSwap(current.ip ?: "", reason)
        return connectWithPreflight(context, server)
    }

    /**
     * Checks stopping before the start and again after the up-to-20 s wait. On success it resets
     * the switch budget and sets up health monitoring on one Groups client shared by the watcher
     * and the candidate collector. It also starts a watcher for a Stopped status that no stop
     * request caused.
     */
    private suspend fun startVpn(context: Context, server: FetchServerResult, home: String): Boolean {
        if (stopping) return false
        val file = SingBoxConfigBuilder.writeConfig(context, home, "current.json")
        SingBoxActiveConfig.path = file.path
        SingBoxActiveConfig.profileName = "OrNet ${server.buildId()}"
        ContextCompat.startForegroundService(context, Intent(context, SingBoxVpnService::class.java))
        val live = awaitStatus(20_000, SingBoxStatus.Started)
        if (stopping) {
            // The engine may have come up after the stop request; it goes down with it.
            SingBoxBoxService.stop(context)
            return false
        }
        if (!live) {
            VpnConnectionLogCoordinator.onTunnelFailed("vpn start timed out")
            return false
        }
        connectionState.postValue(VpnConnectionState.CONNECTED)
        // Fresh server, fresh switch budget.
        attemptsUsed = 0
        maxSwitchAttemptsCache = 0
        detachGroupWatcher()
        val client = CommandClient(scope, CommandClient.ConnectionType.Groups, EmptyHandler)
        val watcher = GroupDownWatcher(
            onAllDead = { if (autoSwitchOnDown) scope.launch { notifyAllMembersDead(); switchServerSilently("all members dead") } },
        )
        watcher.attach(client)
        val candidates = ConnectionCandidateCollector(countProxyOutbounds(server))
        candidates.attach(client)
        client.connect()
        healthClient = client
        groupWatcher = watcher
        candidateJob = scope.launch {
            val report = withTimeoutOrNull(12_000L) { candidates.awaitComplete() } ?: candidates.buildPartial()
            // Only the collector is detached; the client stays connected for the group watcher
            // until detachGroupWatcher.
            candidates.detach(client)
            if (report != null) {
                VpnConnectionLogCoordinator.onConnectionEstablished(server, report, null)
            }
        }
        // Watch for the service stopping without a stop request.
        unrequestedStopJob?.cancel()
        unrequestedStopJob = scope.launch {
            // Fires on the next Stopped after this point. Requested stops either set stopping
            // first or cancel this job.
            SingBoxServiceState.status.first { it == SingBoxStatus.Stopped }
            if (!stopping) {
                detachGroupWatcher()
                connectionState.postValue(VpnConnectionState.NOT_CONNECTED)
            }
        }
        return true
    }

    // At most one silent switch at a time, and not more than one every 15 seconds.
    fun switchServerSilently(exclude: String) {
        val now = System.currentTimeMillis()
        if (stopping || switchInProgress) return
        val elapsed = now - lastSwitchAt
        if (elapsed < 15_000L) return
        switchInProgress = true
        lastSwitchAt = now

        scope.launch {
            try {
                val context = appContext()
                val current = previousSelectServerV4 ?: return@launch
                // With the budget spent, the location is surfaced as exhausted and the tunnel
                // stays on the current server.
                if (attemptsUsed >= maxSwitchAttempts()) {
                    surfaceExhausted(context, current, false)
                    return@launch
                }
                // The attempt is counted before the fetch, so a failed fetch still uses up budget.
                attemptsUsed++
                CrossProcessPrefs.addExcludedIp(current.ip ?: "")
                val next = fetchAlternate(context, current, current.ip) { _, _ -> }
                val creds = next?.decryptedCreds
                if (next == null || creds.isNullOrBlank()) {
                    surfaceExhausted(context, current, false)
                    return@launch
                }
                val home = runCatching { SingBoxConfigBuilder.buildFromCreds(creds, resolveUrlTestUrl(context)) }.getOrNull()
                if (home == null) {
                    surfaceExhausted(context, current, false)
                    return@launch
                }
                // If the selection cannot be saved, the switch is dropped silently and the current
                // tunnel keeps running.
                if (!setPreviousSelectServerV4(next)) return@launch
                pendingSwap = PendingSwap(current.ip ?: "", exclude)
                restartOnto(context, home, next, current, exclude)
            } finally {
                // Runs on every exit, including early returns and cancellation, so later switches
                // are not blocked.
                switchInProgress = false
            }
        }
    }

    /**
     * stopping is set before the cancel so that any step of the cancelled connect that checks it
     * backs out. NOT_CONNECTED is posted at once, without waiting for the engine. The background
     * wait only logs, using the timestamp to pair its line with the call.
     */
    fun stopV2Ray(context: Context) {
        val stopAttemptId = System.currentTimeMillis()
        val statusBeforeStop = SingBoxServiceState.status.value
        Timber.i("stopV2Ray called at %d, status=%s", stopAttemptId, statusBeforeStop)
        stopping = true
        // An unfinished connect must never come alive behind this stop.
        startJob?.cancel()
        startJob = null
        // The next connection starts from a fresh switch budget.
        attemptsUsed = 0
        maxSwitchAttemptsCache = 0
        detachGroupWatcher()
        val ctx = context.applicationContext
        SingBoxBoxService.stop(ctx)
        connectionState.postValue(VpnConnectionState.NOT_CONNECTED)
        scope.launch {
            if (!awaitStatus(10_000, SingBoxStatus.Stopped)) {
                Timber.w("stopV2Ray at %d: service did not stop (was %s)", stopAttemptId, statusBeforeStop)
            }
        }
    }

    /**
     * Clears both disk and cache, so previousSelectServerV4 returns null until a new server is
     * set; a failed delete is ignored.
     */
    fun clearPreviousSelectServerV4() {
        cachedServer = null
        runCatching { selectedFile().delete() }
    }

    /**
     * Returns false on any write error; switchAndRetry and switchServerSilently then abandon the
     * switch.
     */
    fun setPreviousSelectServerV4(server: FetchServerResult): Boolean = try {
        cachedServer = server
        selectedFile().writeText(gson.toJson(server))
        true
    } catch (t: Throwable) {
        Timber.e(t, "setPreviousSelectServerV4 failed")
        false
    }

    /**
     * A null result is passed through to the config builder as is.
     */
    private fun resolveUrlTestUrl(context: Context): String? {
        val url = SingBoxConfigBuilder.readBcu(context.applicationContext)
        Timber.i("urltest: bcu resolved to " + (url ?: "<unset — using default>"))
        return url
    }

    /**
     * Creates the directory on each call, so reads and writes never fail for lack of it.
     */
    private fun selectedFile(): File {
        val dir = File(SingBoxRuntime.context.filesDir, "singbox").apply { mkdirs() }
        return File(dir, "selected.json")
    }

    /**
     * Forwards each status collected from SingBoxServiceState.status; closing the flow cancels the
     * collecting job.
     */
    fun observeState(context: Context): Flow<SingBoxStatus> = callbackFlow {
        val job = launch { SingBoxServiceState.status.collect { send(it) } }
        awaitClose { job.cancel() }
    }

    /**
     * Passed to health clients whose events are taken through the collectors and watchers attached
     * to them.
     */
    private object EmptyHandler : CommandClient.Handler

}
