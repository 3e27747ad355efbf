/*
 * Tracks a Tor process run by OrbotService and reports its state to the UI through LiveData and
 * one-shot events. In the main app process, a receiver registered in init passes "status", "log"
 * and "ports" broadcasts to updateStatus and related code. That code sets connectionState,
 * isConnected, isConnecting and progress, and starts or cancels the troubleshoot timer, the
 * slow-connect log timer and the post-connect browsing probe. startTor, stopTor and the bridge and
 * Smart Connect setters write Prefs and send action intents to the service, and a restart waits
 * for the old ":tor" process to exit. All coroutines share one IO scope, which release() cancels.
 */
package com.example.ornet.common.torconnection

import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.example.ornet.R
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.orbot.service.OrbotService
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.orbot.service.util.NetworkUtils
import com.example.ornet.common.orbot.service.util.sendIntentToService
import com.example.ornet.common.tor.logging.TorBrowsingProbe
import com.example.ornet.common.tor.logging.TorConnectionLogger
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.util.NetworkConnectivityObserver
import com.example.ornet.util.UserPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.brarovio.android.util.Prefs

class TorManager(
    private val context: Context,
    private val settingsRepository: SettingsRepository,
) {
    private val appContext = context.applicationContext
    private val bridgesList = listOf("obfs4", "snowflake", "snowflake-amp")
    /**
     * Starts at NOT_SECURE. It becomes CONNECTING on STARTING and CONNECTED on ON or on a log
     * percent of 100 or more. It returns to NOT_SECURE WAITING_TIME ms after OFF.
     */
    val connectionState = MutableLiveData(ConnectionState.NOT_SECURE)
    /**
     * Holds the bootstrap percent parsed from log broadcasts, or the 0..100 animation played when
     * Tor is already connected.
     */
    val progress = MutableLiveData<Int>()
    val isConnected = MutableLiveData(false)
    val isConnecting = SingleLiveEvent<Boolean>().apply { value = false }
    /**
     * Written only by sendInvLidConfigEvent: true after the invalid-config log line, false at
     * every startTor call.
     */
    val invalidConfigCommand = SingleLiveEvent<Boolean?>()
    val hideInvalidConfigUi = SingleLiveEvent<Boolean?>()

    /** Fired once per attempt when Tor is still not connected after [troubleshootTimeoutMs]. Carries a fixed slow-connect message. */
    val torSlowConnectEvent = SingleLiveEvent<String?>()

    /** Fired when Tor's log reports that Smart Connect failed. */
    val smartConnectFailed = SingleLiveEvent<Boolean>()

    /**
     * Blocks repeated startTor calls. It is set when a start begins and cleared on ON, on OFF, by
     * stopTor, when there is no network, or when an intent fails to send.
     */
    var torInProgress = false
    /**
     * True from the STOP intent until STARTING, ON or sendStartAfterStoppedTorExits. While it is
     * true, stopTor does not send STOP a second time.
     */
    private var waitingToStop = false

    @Volatile
    private var stoppingTorPid = -1

    @Volatile
    private var pendingStartWarmup: PendingStartWarmup? = null
    /**
     * The coroutine that waits for the old Tor process to exit before sending START. stopTor
     * cancels it.
     */
    private var pendingStartJob: Job? = null
    /**
     * Runs either the warmup delay before a start or the progress animation. cancelFakeProgress
     * cancels either one.
     */
    private var fakeProgressJob: Job? = null

    @Volatile
    var invalidConfigActive = false
        private set

    /**
     * OFF waits this many ms before posting NOT_SECURE, so a STARTING that arrives in that gap
     * cancels the job and the state goes straight to CONNECTING.
     */
    private val WAITING_TIME: Short = 300 // Waiting time to change not secure state
    /**
     * 120_000 ms = 2 minutes after an attempt is marked, a single "Connecting" session log entry
     * is written if Tor is still not connected.
     */
    private val TOR_SLOW_CONNECT_LOG_MS = 120_000 // 2 minutes

    private val TOR_SLOW_CONNECT_MESSAGE = "Tor is taking long to connect"
    private val BROWSING_PROBE_DELAY_MS: Short = 300
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the timers and probes
     * running beside it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Posts NOT_SECURE 300 ms after construction unless a STARTING status cancels it first. Each
     * OFF replaces this job.
     */
    private var notSecureJob = scope.launch {
        delay(WAITING_TIME.toLong())
        connectionState.postValue(ConnectionState.NOT_SECURE)
    }

    /**
     * Last non-empty status received. updateStatus acts only when the status differs from this
     * value.
     */
    var torStatus: String? = null
    private var torLogJob: Job? = null
    private var torConnectTimeoutJob: Job? = null

    private var torSlowConnectLogJob: Job? = null

    @Volatile
    private var torConnectStartedAt = 0L

    @Volatile
    private var slowConnectLogged = false

    @Volatile
    private var suppressStaleStatusOffConnectResetUntilElapsed = 0L

    @Volatile
    private var torSuccessHandled = false

    @Volatile
    private var lastSocksPort = -1
    /**
     * Limits torSlowConnectEvent to once per attempt. It is cleared whenever a start or stop
     * begins a new attempt.
     */
    private var slowConnectDialogShownForCurrentAttempt = false

    val isConnectedNow: Boolean
        get() = isConnected.value == true

    /**
     * Registered without a handler, so onReceive runs on the main thread.
     */
    private val mLocalBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            val status = intent.getStringExtra("org.brarovio.android.intent.extra.STATUS")
            when (action) {
                "log" -> {
                    val logMessage = intent.getStringExtra("log")
                    if (logMessage != null) {
                        // The buffer keeps the last TOR_LOG_MAX lines and drops the oldest when
                        // full. It is locked because recentTorLog may read it from another thread.
                        synchronized(torLogLock) {
                            if (torLogBuffer.size >= TOR_LOG_MAX) {
                                torLogBuffer.removeFirst()
                            }
                            torLogBuffer.addLast(logMessage)
                        }
                        // On a Smart Connect failure line, the receiver stops Tor, saves DIRECT
                        // mode and fires the event. It then returns, skipping the percent and
                        // status handling for this broadcast.
                        if (logMessage.contains("Smart Connect failed")) {
                            stopTor()
                            UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
                            smartConnectFailed.postValue(true)
                            return
                        }
                    }
                    // Once connected, percent values are ignored. Otherwise, a percent of 45 posts
                    // progress 45 and restarts the troubleshoot timer, while 100 cancels the timer
                    // and posts CONNECTED before ON may arrive.
                    val percent = intent.getStringExtra("percent")
                        ?.toIntOrNull()
                    if (percent != null && isConnected.value != true) {
                        progress.postValue(percent)
                        if (percent >= 100) {
                            cancelTorConnectTimeout()
                            connectionState.postValue(ConnectionState.CONNECTED)
                        } else {
                            restartTorConnectTimeout()
                        }
                    }
                    // A log broadcast can also carry a status extra, which goes through the same
                    // path as a "status" broadcast.
                    updateStatus(status)
                    // If the line exactly equals the invalid-config string, the receiver cancels
                    // the timer, writes a failure log and stops Tor. It raises the invalid-config
                    // event 300 ms later.
                    if (logMessage == context.getString(R.string.orbot_config_invalid)) {
                        cancelTorConnectTimeout()
                        emitTorLogAsync("Failed: [invalid_config] $logMessage", "unknown")
                        stopTor()
                        context.runAfterDelay(300L) {
                            sendInvLidConfigEvent(true)
                        }
                    }
                }

                "status" -> updateStatus(status)
                "V3_NAMES_UPDATED" -> {}
                "ports" -> {
                    // Only positive ports are stored, so a broadcast without the extra leaves the
                    // last known port in place.
                    val p = intent.getIntExtra("org.brarovio.android.intent.extra.SOCKS_PROXY_PORT", -1)
                    if (p > 0) lastSocksPort = p
                }
            }
        }
    }

    private var torBroadcastRegistered = false

    init {
        NetworkConnectivityObserver(appContext)
        // Registration happens only in the app's main process, and the flag prevents a second
        // registration. RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions.
        if (isDefaultAppProcess()) {
            activateTorService()
            if (!torBroadcastRegistered) {
                val torFilter = IntentFilter().apply {
                    addAction("status")
                    addAction("log")
                    addAction("ports")
                    addAction("V3_NAMES_UPDATED")
                }
                ContextCompat.registerReceiver(
                    appContext, mLocalBroadcastReceiver, torFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
                torBroadcastRegistered = true
            }
        }
    }

    fun activateTorService() {
    }

    /**
     * Stores a warmup for the next startTor. Durations below 300 ms are raised to 300 ms, so the
     * default of 100 ms becomes 300 ms.
     */
    fun requestWarmupBeforeNextStart(
        durationMs: Long = DEFAULT_START_WARMUP_MS,
        warmupAttempts: Int = 30,
    ) {
        pendingStartWarmup = PendingStartWarmup(
            durationMs = durationMs.coerceAtLeast(300L),
        )
    }

    /**
     * Ignores null or empty statuses and repeats of the current status, so each transition is
     * handled once.
     */
    private fun updateStatus(status: String?) {
        if (TextUtils.isEmpty(status)) return
        if (status != torStatus) {
            torStatus = status
            when (status) {
                "ON" -> {
                    waitingToStop = false
                    cancelTorConnectTimeout()
                    connectionState.postValue(ConnectionState.CONNECTED)
                    isConnected.postValue(true)
                    isConnecting.postValue(false)
                    torInProgress = false
                    // Runs only in the main process in TOR mode, and once per attempt. The elapsed
                    // time is captured before the probe delay so the probe's own duration is not
                    // counted.
                    if (isDefaultAppProcess() && connectionModeIsTor()) {
                        if (torSuccessHandled) return
                        torSuccessHandled = true
                        val elapsedAtUp = torConnectElapsedMs()
                        torLogJob?.cancel()
                        torLogJob = scope.launch {
                            delay(BROWSING_PROBE_DELAY_MS.toLong())
                            // The probe goes through the resolved SOCKS port, and its result
                            // decides whether the session log says "Successful" or "Failed".
                            val probe = TorBrowsingProbe.runProbe(resolveSocksPort())
                            val result = if (probe.success) "Successful" else "Failed: [browsing] all URLs failed"
                            TorConnectionLogger.logTorSession(
                                context = appContext,
                                connectionTimeMs = (elapsedAtUp.takeIf { it >= 0 } ?: torConnectElapsedMs()).coerceAtLeast(0L),
                                browsingUrl = probe.browsingUrlLine,
                                startStatus = result,
                            )
                            // Clearing the window makes any later OFF perform a full reset of
                            // attempt logging.
                            suppressStaleStatusOffConnectResetUntilElapsed = 0L
                        }
                    }
                }

                "OFF" -> {
                    torInProgress = false
                    isConnected.postValue(false)
                    isConnecting.postValue(false)
                    progress.postValue(0)
                    // An OFF within the 5 s window of a marked attempt only cancels the probe and
                    // clears the flags. The start time is kept, so the new attempt's connection
                    // time still counts from its mark.
                    if (SystemClock.elapsedRealtime() < suppressStaleStatusOffConnectResetUntilElapsed &&
                        torConnectStartedAt > 0
                    ) {
                        torLogJob?.cancel()
                        torLogJob = null
                        slowConnectLogged = false
                        torSuccessHandled = false
                    } else {
                        resetTorConnectLogging()
                    }

                    notSecureJob = scope.launch {
                        delay(WAITING_TIME.toLong())
                        connectionState.postValue(ConnectionState.NOT_SECURE)
                    }
                }

                "STOPPING" -> {
                    isConnected.postValue(false)
                    isConnecting.postValue(false)
                }

                "STARTING" -> {
                    waitingToStop = false
                    isConnecting.postValue(true)
                    markTorConnectAttempt()
                    restartTorConnectTimeout()
                    notSecureJob.cancel()
                    connectionState.postValue(ConnectionState.CONNECTING)
                }
            }
        }
    }

    /**
     * Tries the port from the latest broadcast first, then the saved proxy port if it is numeric,
     * then 9050.
     */
    fun resolveSocksPort(): Int {
        if (lastSocksPort > 0) return lastSocksPort
        return Prefs.getProxySocksPort()?.toIntOrNull()
            ?: "9050".toIntOrNull()
            ?: SOCKS_PORT_FALLBACK
    }

    /**
     * Returns -1 when no attempt is marked. Example: marked at 10_000 with now at 25_000 gives
     * 15_000.
     */
    fun torConnectElapsedMs(): Long {
        if (torConnectStartedAt <= 0) return -1
        return SystemClock.elapsedRealtime() - torConnectStartedAt
    }

    /**
     * Works only in TOR mode and resets the per-attempt flags. The slow-log timer starts only if
     * none is active, so marking again during an attempt neither stacks timers nor moves the
     * 2-minute deadline.
     */
    private fun markTorConnectAttempt() {
        if (!connectionModeIsTor()) return
        torConnectStartedAt = SystemClock.elapsedRealtime()
        suppressStaleStatusOffConnectResetUntilElapsed = SystemClock.elapsedRealtime() + STALE_STATUS_OFF_IGNORE_MS
        slowConnectLogged = false
        torSuccessHandled = false

        if (torSlowConnectLogJob?.isActive != true) {
            torSlowConnectLogJob = scope.launch {
                delay(TOR_SLOW_CONNECT_LOG_MS.toLong())
                torSlowConnectLogJob = null
                if (isConnected.value != true && !slowConnectLogged) {
                    slowConnectLogged = true
                    emitTorLogAsync("Connecting", "unknown")
                }
            }
        }
    }
    /**
     * Clears all attempt timing. Afterwards torConnectElapsedMs returns -1 and an OFF always
     * performs a full reset.
     */
    fun resetTorConnectLogging() {
        torLogJob?.cancel()
        torLogJob = null
        torSlowConnectLogJob?.cancel()
        torSlowConnectLogJob = null
        torConnectStartedAt = 0L
        suppressStaleStatusOffConnectResetUntilElapsed = 0L
        slowConnectLogged = false
        torSuccessHandled = false
    }

    /**
     * Writes a session log entry only from the main process in TOR mode, using the current elapsed
     * time, which may be -1.
     */
    private fun emitTorLogAsync(result: String, browsingUrl: String) {
        if (!isDefaultAppProcess() || !connectionModeIsTor()) return
        TorConnectionLogger.logTorSessionAsync(
            context = appContext,
            connectionTimeMs = torConnectElapsedMs(),
            browsingUrl = browsingUrl,
            outcomeSuffix = result,
        )
    }


    fun torServiceRunning(): Boolean {
        return torStatus == "ON" || torStatus == "STARTING"
    }

    /**
     * Resets the UI state and timers without sending anything to the service. torInProgress is
     * left unchanged.
     */
    fun setToDefault() {
        cancelTorConnectTimeout()
        resetTorConnectLogging()
        slowConnectDialogShownForCurrentAttempt = false
        progress.postValue(0)
        isConnected.postValue(false)
        isConnecting.postValue(false)
        connectionState.postValue(ConnectionState.NOT_SECURE)
    }

    /**
     * Starts Tor, after the pending warmup delay if one was requested.
     * Does nothing more if a start is already in progress.
     */
    fun startTor() {
        // These run before the torInProgress check, so even a duplicate start call hides and
        // clears the invalid-config UI.
        hideInvalidConfigUi.setValue(true)
        sendInvLidConfigEvent(false)
        if (torInProgress) return

        // The warmup shows CONNECTING at once, waits durationMs, then starts. stopTor cancels
        // fakeProgressJob, which aborts the start, and the isActive check stops it after
        // cancellation.
        pendingStartWarmup?.let { warmup ->
            pendingStartWarmup = null
            torInProgress = true
            cancelFakeProgress()
            cancelTorConnectTimeout()
            slowConnectDialogShownForCurrentAttempt = false
            fakeProgressJob = scope.launch {
                isConnecting.postValue(true)
                isConnected.postValue(false)
                markTorConnectAttempt()
                connectionState.postValue(ConnectionState.CONNECTING)
                progress.postValue(0)
                delay(warmup.durationMs)
                if (!isActive) return@launch
                startTorInternal()
            }
            return
        }

        startTorInternal()
    }

    /**
     * Turns off the VPN preference and reports NO_INTERNET without contacting the service when
     * global connectivity is missing. Otherwise there are three cases. If Tor is STARTING, it
     * keeps waiting. If Tor is ON and connected, it only replays progress. In any other case, it
     * stops Tor and starts again once the old process has exited.
     */
    private fun startTorInternal() {
        torInProgress = true
        Prefs.putUseVpn(false)
        if (!NetworkUtils.isNetworkAvailable(context = appContext, globalConnectivityOnly = true)) {
            torInProgress = false
            emitTorLogAsync("Failed: [no_internet] network unavailable when starting Tor", "unknown")
            connectionState.postValue(ConnectionState.NO_INTERNET)
            return
        }
        cancelFakeProgress()
        if (torStatus == "STARTING") {
            isConnecting.postValue(true)
            restartTorConnectTimeout()
        } else if (torStatus == "ON") {
            if (torStatus == "ON" && isConnected.value == true) {
                if (NetworkUtils.isNetworkAvailable(context = appContext, globalConnectivityOnly = true)) {
                    progress.postValue(0)
                    markTorConnectAttempt()
                    // 101 steps of 16 ms take about 1.6 s before CONNECTED is posted. No intent
                    // reaches the service.
                    fakeProgressJob = scope.launch {
                        connectionState.postValue(ConnectionState.CONNECTING)
                        for (i in 0..100) {
                            progress.postValue(i)
                            delay(16)
                            if (i == 100) {
                                connectionState.postValue(ConnectionState.CONNECTED)
                            }
                        }
                    }
                    fakeProgressJob?.start()
                }
            } else {
                stopTor()
                torInProgress = true
                isConnecting.postValue(true)
                markTorConnectAttempt()
                slowConnectDialogShownForCurrentAttempt = false
                restartTorConnectTimeout()
                sendStartAfterStoppedTorExits()
            }
        } else {
            // stopTor clears torInProgress, the attempt timing and waitingToStop's pid
            // bookkeeping. That is why those values are set again here before START is queued.
            stopTor()
            torInProgress = true
            isConnecting.postValue(true)
            markTorConnectAttempt()
            slowConnectDialogShownForCurrentAttempt = false
            restartTorConnectTimeout()
            sendStartAfterStoppedTorExits()
        }
    }

    /**
     * Resets progress and timers and asks OrbotService to stop Tor.
     */
    fun stopTor() {
        cancelTorConnectTimeout()
        resetTorConnectLogging()
        slowConnectDialogShownForCurrentAttempt = false
        pendingStartWarmup = null
        cancelFakeProgress()
        progress.postValue(0)
        torInProgress = false
        pendingStartJob?.cancel()
        // For an active service, STOPPING is applied locally unless the status is ON. The ":tor"
        // pid is recorded before STOP is sent so a following start can wait for that process to
        // exit.
        if (torStatus == "ON" || torStatus == "STARTING" || torStatus == "STOPPING") {
            if (torStatus != "ON") {
                updateStatus("STOPPING")
            }
            if (!waitingToStop) {
                waitingToStop = true
                stoppingTorPid = torProcessPid()
                sendIntentToService("org.brarovio.android.intent.action.STOP")
            }
        } else {
            // When no active status is known but a ":tor" process still exists, only the
            // foreground-task stop is sent.
            if (torProcessPid() > 0) {
                sendIntentToService("org.brarovio.android.intent.action.STOP_FOREGROUND_TASK")
            }
        }
    }

    /**
     * This reads connectionState, so it can be true after a 100% log line even before ON arrives.
     */
    fun torIsConnected(): Boolean = connectionState.value == ConnectionState.CONNECTED
    fun torIsConnecting(): Boolean = connectionState.value == ConnectionState.CONNECTING

    /**
     * Saves the transport and turns off Smart Connect. In TOR mode, a connected Tor gets RELOAD,
     * while an unconnected one is stopped and started again after runAfterDelay. In other modes,
     * only the preferences change.
     */
    fun setBridge(transport: Transport) {
        println("OrbotService setBridge Transport = $transport")
        Prefs.setTransport(transport)
        Prefs.setSmartConnect(false)
        if (connectionModeIsTor()) {
            if (torIsConnected()) {
                println("OrbotService setBridge requestTorRereadConfig")
                sendIntentToService("RELOAD")
            } else {
                println("OrbotService setBridge restart tor")
                sendIntentToService("org.brarovio.android.intent.action.STOP")
                context.runAfterDelay {
                    markTorConnectAttempt()
                    sendIntentToService("org.brarovio.android.intent.action.START")
                }
            }
        } else {
            println("OrbotService connectioon mode is not tor ${UserPrefs.getConnectionMode()}")
        }
    }

    fun reconfigureTransport() {
        sendIntentToService("org.brarovio.android.intent.action.SWITCH_TRANSPORT")
    }

    fun connectionModeIsTor(): Boolean = UserPrefs.getConnectionMode() == ConnectionMode.TOR

    fun setCustomBridge(value: List<String>) {
        Prefs.setTransport(Transport.CUSTOM)
        Prefs.setSmartConnect(false)
        Prefs.setBridgesList(value)
        if (connectionModeIsTor()) {
            if (torIsConnected()) {
                sendIntentToService("RELOAD")
            } else {
                sendIntentToService("org.brarovio.android.intent.action.STOP")
                context.runAfterDelay {
                    markTorConnectAttempt()
                    sendIntentToService("org.brarovio.android.intent.action.START")
                }
            }
        }
    }

    /**
     * Same preference changes as setCustomBridge, but Tor is never reloaded or restarted.
     */
    fun setCustomBridgeSilently(value: List<String>) {
        Prefs.setTransport(Transport.CUSTOM)
        Prefs.setSmartConnect(false)
        Prefs.setBridgesList(value)
    }

    /**
     * onReady runs right after the intent is sent, not after the service applies the exit.
     */
    fun selectCountry(value: String, onReady: (() -> Unit)? = null) {
        val intent = Intent(appContext, OrbotService::class.java)
            .setAction("setexit")
            .putExtra("exit", value)
        sendIntentToService(intent)
        onReady?.invoke()
    }

    /**
     * When ON, it sends NEWNYM and runs the callback. When OFF or STOPPING, it starts Tor without
     * the callback. When STARTING, it does nothing. For null or any other status, it only runs the
     * callback.
     */
    fun requestNewTorIdentity(function: (() -> Unit)? = null) {
        when (torStatus) {
            "ON" -> {
                sendIntentToService("NEWNYM")
                function?.invoke()
                return
            }

            "OFF" -> {
                startTor()
                return
            }

            "STARTING" -> return
            "STOPPING" -> {
                startTor()
                return
            }
        }
        function?.invoke()
    }

    fun requestTorStatus() {
        sendIntentToService("org.brarovio.android.intent.action.STATUS")
    }

    fun sendIntentToService(action: String) {
        sendIntentToService(Intent(appContext, OrbotService::class.java).setAction(action))
    }

    /**
     * Sends the given Intent to the OrbotService class
     *
     * @param intent Intent
     */
    private fun sendIntentToService(intent: Intent) {
        // A failed send is absorbed. It clears torInProgress, writes a start_intent failure log
        // and posts NOT_SECURE instead of throwing.
        try {
            appContext.sendIntentToService(intent)
        } catch (e: Exception) {
            torInProgress = false
            emitTorLogAsync("Failed: [start_intent] ${e.message ?: e.javaClass.simpleName}", "unknown")
            connectionState.postValue(ConnectionState.NOT_SECURE)
        }
    }

    /**
     * Cancels both the troubleshoot timer and the 2-minute slow-log timer.
     */
    private fun cancelTorConnectTimeout() {
        torConnectTimeoutJob?.cancel()
        torConnectTimeoutJob = null
        torSlowConnectLogJob?.cancel()
        torSlowConnectLogJob = null
    }
    /**
     * Each progress update below 100 restarts this timer, so it measures time since the latest
     * progress, using the timeout read from settings at that moment. It fires only if Tor is still
     * not connected, the event was not shown this attempt, the device is online and Smart Connect
     * is disabled.
     */
    private fun restartTorConnectTimeout() {
        torConnectTimeoutJob?.cancel()
        torConnectTimeoutJob = scope.launch {
            delay(troubleshootTimeoutMs)
            torConnectTimeoutJob = null
            val stillNotConnected = isConnected.value != true
            if (stillNotConnected && !slowConnectDialogShownForCurrentAttempt && context.isOnline() && !Prefs.getSmartConnectEnabled()) {
                slowConnectDialogShownForCurrentAttempt = true
                torSlowConnectEvent.postValue(TOR_SLOW_CONNECT_MESSAGE)
            }
        }
    }

    private fun cancelFakeProgress() {
        fakeProgressJob?.cancel()
    }

    fun sendInvLidConfigEvent(cancel: Boolean) {
        invalidConfigActive = cancel
        invalidConfigCommand.value = cancel
    }

    /**
     * Does nothing if the flag is unchanged. Enabling saves the manual transport and bridges.
     * Disabling restores them only when Prefs.getSmartConnect() is false.
     */
    fun setSmartConnectEnabled(enabled: Boolean) {
        if (Prefs.getSmartConnectEnabled() == enabled) {
            return
        }
        if (enabled) {
            Prefs.setSmartConnectManualTransport(Prefs.getTransport())
            Prefs.setSmartConnectManualBridges(Prefs.getBridgesList())
        } else if (!Prefs.getSmartConnect()) {
            Prefs.restoreManualBridges()
        }
        Prefs.setSmartConnectEnabled(enabled)
    }

    /**
     * Clears the transport and bridges. In TOR mode it then stops Tor and starts it again after
     * runAfterDelay.
     */
    fun enableSmartConnect() {
        Prefs.setSmartConnect(true)
        Prefs.setTransport(Transport.NONE)
        Prefs.setBridgesList(emptyList())
        if (connectionModeIsTor()) {
            sendIntentToService("org.brarovio.android.intent.action.STOP")
            context.runAfterDelay {
                markTorConnectAttempt()
                sendIntentToService("org.brarovio.android.intent.action.START")
            }
        }
    }

    fun onSlowConnectDialogDismissed() {
    }

    fun sendStartAfterStoppedTorExits() {
        // A pid is looked up only if STOP was sent through stopTor. The recorded pid is preferred,
        // with the current ":tor" pid as the fallback.
        val stoppedPid = if (waitingToStop) stoppingTorPid.takeIf { it > 0 } ?: torProcessPid() else -1
        stoppingTorPid = -1
        waitingToStop = false
        // With no old process to wait for, START is sent at once.
        if (stoppedPid <= 0) {
            sendIntentToService("org.brarovio.android.intent.action.START")
            return
        }
        // Polls every 100 ms while the same pid is still running, for at most 3 s, then sends
        // START either way. Example: if pid 1234 exits after 700 ms, START goes out at about 800
        // ms.
        pendingStartJob = scope.launch {
            withTimeoutOrNull(3000L) {
                while (torProcessPid() == stoppedPid) {
                    delay(100L)
                }
            }
            sendIntentToService("org.brarovio.android.intent.action.START")
        }
    }

    /**
     * Unregistration errors are ignored. After scope.cancel(), later launches on this scope do not
     * run.
     */
    fun release() {
        if (torBroadcastRegistered) {
            try {
                appContext.unregisterReceiver(mLocalBroadcastReceiver)
            } catch (_: Throwable) {
            }
            torBroadcastRegistered = false
        }
        cancelTorConnectTimeout()
        cancelFakeProgress()
        scope.cancel()
    }

    /**
     * Looks for a process named "<package>:tor". It returns -1 when the list is null or no such
     * process exists.
     */
    private fun torProcessPid(): Int {
        val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val targetName = appContext.packageName + ":tor"
        val processes = activityManager.runningAppProcesses ?: return -1
        return processes.firstOrNull { it.processName == targetName }?.pid ?: -1
    }

    val socksPortForProbe: Int get() = resolveSocksPort()
    /**
     * Read from settings on every access, so a changed setting applies to the next timer started.
     */
    val troubleshootTimeoutMs: Long get() = settingsRepository.getTroubleshootTimeoutMs()

    val customBridgeIfAny: List<String> get() = Prefs.getBridgesList()

    fun bridgesAreSet(): Boolean = Prefs.getTransport() != Transport.NONE

    fun noBridgesSet(): Boolean = Prefs.getTransport() == Transport.NONE
    
    /**
     * From Android P onward, the name comes from Application.getProcessName(). Earlier versions
     * match this pid against the running processes. Only the main process has a name equal to the
     * package name.
     */
    private fun isDefaultAppProcess(): Boolean {
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
        return processName == appContext.packageName
    }

    /**
     * Goes through setBridge, so in TOR mode it also reloads or restarts Tor.
     */
    fun disableBridges() {
        if (Prefs.getTransport() != Transport.NONE)
            setBridge(Transport.NONE)
    }

    private val torLogBuffer = ArrayDeque<String>()
    private val torLogLock = Any()
    private val TOR_LOG_MAX = 500

    /**
     * Returns the buffered lines joined by newlines, or a placeholder text when the buffer is
     * empty.
     */
    fun recentTorLog(): String {
        synchronized(torLogLock) {
            return if (torLogBuffer.isEmpty()) "Internal Tor Log is empty"
            else torLogBuffer.joinToString("\n")
        }
    }

    /**
     * Empty or blank input counts as valid, and otherwise every non-blank line must match. A line
     * needs an optional transport name and an IPv4 or bracketed IPv6 address with an optional
     * port. At least one whitespace character must follow, then an optional 40-hex fingerprint and
     * any further allowed characters. A line starting with a host name fails.
     */
    fun isValidBridge(bridgeInput: String): Boolean {
        val str = """^((meek_lite|obfs4|webtunnel|snowflake|dnstt)\s+)?((\d{1,3}\.\d{1,3}\.\d{1,3}\.\d{1,3}|\[[\da-fA-F:]+])(:\d{1,5})?)\s+([\da-fA-F]{40})?[ \t\f\w\-/+:=.,]*$"""
        val regex = Regex(str)
        val bridgeList = bridgeInput.lines().filter { it.isNotEmpty() && !it.isBlank() }
        if (bridgeList.isEmpty()) return true
        for (line in bridgeList) {
            if (!regex.matches(line)) {
                return false
            }
        }
        return true
    }


    /**
     * Delay to wait before the next Tor start.
     */
    data class PendingStartWarmup(
        val durationMs: Long,
    )

    companion object {
        /**
         * Length of the window after an attempt is marked in which an OFF keeps the attempt's
         * timing.
         */
        private const val STALE_STATUS_OFF_IGNORE_MS = 5_000L
        private const val DEFAULT_START_WARMUP_MS = 100L
        private const val SOCKS_PORT_FALLBACK = 9050
    }
}
