package com.example.ornet.common.orbot.service.autoconnect

import android.content.Context
import android.os.SystemClock
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.orbot.service.util.NetworkUtils
import com.example.ornet.common.resource.Resource
import com.example.ornet.common.tor.logging.TorBrowsingProbe
import com.example.ornet.common.torconnection.TorManager
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.util.UserPrefs
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import org.brarovio.android.util.Prefs

/**
 * The global auto-connect state machine. A singleton with its own
 * application-lifetime [CoroutineScope], so a run is not tied to any
 * screen's lifecycle and keeps going while the user navigates elsewhere
 * (they can watch its progress via [steps]).
 *
 * Each step makes sure the Tor service is running, watches bootstrap until
 * it clears (restarting after the network comes back) and probes browsing
 * over Tor.
 */
object AutoConnectRunner {

    data class StepOutcome(val ok: Boolean, val error: String? = null) {
        companion object {
            fun ok(): StepOutcome = StepOutcome(true)
            fun fail(error: String): StepOutcome = StepOutcome(false, error)
        }
    }

    /**
     * SupervisorJob keeps the scope usable after a run fails, so later start calls can still
     * launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var runJob: Job? = null

    /**
     * Holds the application context, never an Activity, so keeping it in this singleton does not
     * hold on to a screen.
     */
    private var appContextRef: Context? = null

    /** Index into [_steps] of the step currently running, or -1 when none is. */
    @Volatile
    private var runningIndex: Int = -1

    internal val _steps = MutableStateFlow<List<AutoConnectStep>>(emptyList())
    val steps: StateFlow<List<AutoConnectStep>> = _steps.asStateFlow()

    internal val _terminal = MutableStateFlow<AutoConnectTerminal>(AutoConnectTerminal.NotStarted)
    val terminal: StateFlow<AutoConnectTerminal> = _terminal.asStateFlow()

    /**
     * Which troubleshoot flow the current or last run was started with — see
     * [start] and [startDiagnostic].
     */
    @Volatile
    var activeMode: TroubleshootMode = TroubleshootMode.AUTO_CONNECT
        private set

    fun isRunning(): Boolean = _terminal.value == AutoConnectTerminal.Running

    /**
     * The fixed progression order: plain Tor, then obfs4, then Snowflake,
     * then Snowflake + AMP cache as the last resort.
     */
    internal val ladder: List<Transport> =
        listOf(Transport.NONE, Transport.OBFS4, Transport.SNOWFLAKE, Transport.SNOWFLAKE_AMP)

    /**
     * Starts a fresh auto-connect run against the real [TorManager],
     * cancelling any previous run. No-op while Smart Connect is enabled.
     * Returns immediately; observe [steps] for per-step progress and
     * [terminal] for the end result.
     */
    fun start(torManager: TorManager, context: Context, repository: SettingsRepository) {
        // Returns before touching any state, so an earlier run's steps and terminal stay as they
        // were.
        if (Prefs.smartConnectEnabled) return
        // The previous run is cancelled before the state is cleared, so the cleared lists only
        // receive steps from the new run.
        runJob?.cancel()
        activeMode = TroubleshootMode.AUTO_CONNECT
        _steps.value = emptyList()
        _terminal.value = AutoConnectTerminal.Running
        val appContext = context.applicationContext
        appContextRef = appContext
        // The steps, their report and the terminal result are in AutoConnectRunnerStart.kt.
        runJob = scope.launch { start(appContext, torManager, repository) }
    }

    /**
     * Like [start], but runs the diagnostic flow and does not depend on the
     * Smart Connect setting.
     */
    fun startDiagnostic(torManager: TorManager, context: Context) {
        runJob?.cancel()
        activeMode = TroubleshootMode.DIAGNOSTIC
        _steps.value = emptyList()
        _terminal.value = AutoConnectTerminal.Running
        val appContext = context.applicationContext
        appContextRef = appContext
        // The steps are in AutoConnectRunnerStartDiagnostic.kt.
        runJob = scope.launch { startDiagnostic(appContext, torManager) }
    }

    /**
     * This always reports Cancelled, even when no run was active.
     */
    fun cancel() {
        runJob?.cancel()
        runJob = null
        _terminal.value = AutoConnectTerminal.Cancelled
    }

    /** Call after the caller has reacted to a terminal result, so the next run starts from a clean slate. */
    fun consumeTerminal() {
        // The job is not cancelled and the steps stay visible. Only the terminal is cleared.
        runJob = null
        _terminal.value = AutoConnectTerminal.NotStarted
    }

    /** Cancels any in-flight run and clears all state. */
    fun reset() {
        runJob?.cancel()
        runJob = null
        _steps.value = emptyList()
        _terminal.value = AutoConnectTerminal.NotStarted
    }

    internal suspend fun checkInternet(context: Context): Boolean = withContext(Dispatchers.IO) {
        NetworkUtils.isNetworkAvailable(context, true)
    }

    /**
     * Checks that a plain HTTPS request (without Tor) succeeds and returns a body carrying an IP field.
     */
    internal suspend fun checkInternetBrowsing(): Boolean = withContext(Dispatchers.IO) {
        TroubleshootReport.section("Checking Browsing without Tor")
        TroubleshootReport.line("checking Browsing on URL: https://check.brarovio.org/api/ip")

        val client = OkHttpClient.Builder()
            .connectTimeout(10_000, TimeUnit.MILLISECONDS)
            .readTimeout(10_000, TimeUnit.MILLISECONDS)
            .writeTimeout(10_000, TimeUnit.MILLISECONDS)
            .followRedirects(true)
            .build()

        try {
            val request = Request.Builder()
                .url("https://check.brarovio.org/api/ip")
                .get()
                .build()

            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    TroubleshootReport.line("No access to the internet (HTTP ${response.code})")
                    // Returns from the use block only, so the response is still closed and false
                    // becomes the result.
                    return@use false
                }
                // Basic sanity check: body should contain an IP field.
                val body = response.body?.string()?.trim().orEmpty()
                // Only the quoted key, in upper or lower case, is checked; the value itself is not
                // parsed.
                val looksValid = body.contains("\"IP\"") || body.contains("\"ip\"")
                TroubleshootReport.line(if (looksValid) "Internet is accessible" else "No access to the internet (invalid body)")
                looksValid
            }
        } catch (e: Exception) {
            TroubleshootReport.line("No access to the internet, error: ${e.message}")
            false
        }
    }

    /** Fetches the server's UTC time into [utcString]. */
    internal suspend fun fetchUtcTime(
        settingsRepository: SettingsRepository,
        utcString: Ref.ObjectRef<String?>,
    ): StepOutcome {
        // Any result other than Resource.Success leaves utcString null, which the next
        // line reports as a failure.
        utcString.element = (settingsRepository.getUtcTime() as? Resource.Success)?.data
        return if (!utcString.element.isNullOrBlank()) StepOutcome.ok() else StepOutcome.fail("UTC fetch failed")
    }

    /** Starts the Tor service if needed and waits up to 10 s for it to come up. */
    internal suspend fun ensureTorServiceRunning(torManager: TorManager): Boolean {
        if (torManager.torServiceRunning()) return true
        withContext(Dispatchers.Main) { torManager.startTor() }
        // The service is polled every 500 ms for up to 10 s, with one last check after the
        // deadline.
        val deadline = SystemClock.elapsedRealtime() + 10000L
        while (SystemClock.elapsedRealtime() < deadline) {
            delay(500L)
            if (torManager.torServiceRunning()) return true
        }
        return torManager.torServiceRunning()
    }

    /** Mirrors the chosen transport into the bridge settings shown in the UI. */
    internal fun persistBridgeUiState(transport: Transport) {
        // selectedBridgeNumber 0, 1 and 2 match OBFS4, SNOWFLAKE and SNOWFLAKE_AMP. Any other
        // transport turns bridges off.
        when (transport) {
            Transport.OBFS4 -> {
                UserPrefs.setBridgesEnabled(true)
                UserPrefs.setSelectedBridgeNumber(0)
            }
            Transport.SNOWFLAKE -> {
                UserPrefs.setBridgesEnabled(true)
                UserPrefs.setSelectedBridgeNumber(1)
            }
            Transport.SNOWFLAKE_AMP -> {
                UserPrefs.setBridgesEnabled(true)
                UserPrefs.setSelectedBridgeNumber(2)
            }
            else -> UserPrefs.setBridgesEnabled(false)
        }
    }

    internal suspend fun probeBrowsing(torManager: TorManager): Boolean {
        TroubleshootReport.section("Checking Browsing on TOR")
        val context = appContextRef
        // A debug flag file forces the probe to fail.
        if (context != null && File(context.filesDir, "ac_debug_probe_fail").exists()) {
            delay(1000L)
            TroubleshootReport.line("Tor Browsing Failed On All URLs (debug flag)")
            return false
        }
        // If the probe takes longer than 15 s, the result is null and the step fails.
        val result = withTimeoutOrNull(15000L) {
            // Runs [TorBrowsingProbe] through Tor's SOCKS port ([TorManager.socksPortForProbe]).
            TorBrowsingProbe.runProbe(torManager.socksPortForProbe)
        }
        if (result == null) {
            TroubleshootReport.line("Tor browsing check timed out")
            return false
        }
        if (result.success) {
            TroubleshootReport.line("Tor browsing OK on: " + result.browsingUrlLine)
        } else {
            TroubleshootReport.line("Tor Browsing Failed On All URLs: " + result.browsingUrlLine)
        }
        return result.success
    }

    /**
     * Appends [def] as a running step, runs [block], keeps the step visible
     * for at least 1.3 s, then records its outcome and pauses briefly.
     */
    internal suspend fun trackStep(def: StepDef, block: suspend () -> StepOutcome): Boolean {
        // The step's index is its position at the time it is appended, because steps only ever get
        // added within one run.
        val index = _steps.value.size
        _steps.value = _steps.value + AutoConnectStep(index, def, StepStatus.RUNNING)
        runningIndex = index
        val startedAt = SystemClock.elapsedRealtime()
        val outcome = block()
        val elapsed = SystemClock.elapsedRealtime() - startedAt
        // The step stays visible for at least 1.3 s. For example, a block that takes 400 ms is
        // followed by a 900 ms wait.
        if (elapsed < 1300L) {
            delay(1300L - elapsed)
        }
        val status = if (outcome.ok) StepStatus.SUCCEEDED else StepStatus.FAILED
        val error = outcome.error
        runningIndex = -1
        val list = _steps.value.toMutableList()
        // The list may have been replaced in the meantime, so the step is only updated while its
        // index is still in range.
        if (index >= 0 && index < list.size) {
            list[index] = list[index].copy(status = status, error = error, progress = null)
            _steps.value = list
        }
        // This pause separates one step's result from the next step appearing.
        delay(450L)
        return outcome.ok
    }

    /**
     * Polls bootstrap until Tor is connected or progress reaches 100. Fails
     * when progress stalls, or the network stays down, for longer than the
     * troubleshoot timeout; restarts Tor once the network comes back.
     */
    internal suspend fun watchBootstrap(torManager: TorManager): Boolean {
        val debugContext = appContextRef
        // A debug flag file forces bootstrap to fail.
        if (debugContext != null && File(debugContext.filesDir, "ac_debug_bootstrap_fail").exists()) {
            delay(2000L)
            return false
        }
        // Bootstrap cannot pass without a context to check the network.
        val context = appContextRef ?: return false
        val timeoutMs = torManager.troubleshootTimeoutMs
        var lastProgressAt = SystemClock.elapsedRealtime()
        var lastProgress = 0
        var offline = false
        var offlineSince = 0L
        while (true) {
            delay(500L)
            // Either connection signal is enough to count as connected.
            if (torManager.torIsConnected() || torManager.isConnected.value == true) {
                return true
            }
            if (!NetworkUtils.isNetworkAvailable(context, true)) {
                if (!offline) {
                    offlineSince = SystemClock.elapsedRealtime()
                    offline = true
                }
                // Being offline for longer than timeoutMs fails the step.
                if (SystemClock.elapsedRealtime() - offlineSince > timeoutMs) {
                    return false
                }
                // Time spent offline does not count as a stall, so the stall clock is kept
                // current.
                lastProgressAt = SystemClock.elapsedRealtime()
                continue
            }
            if (offline) {
                // Tor is restarted once, when the network comes back, and the stall clock starts
                // again.
                withContext(Dispatchers.Main) {
                    torManager.stopTor()
                    torManager.startTor()
                }
                offline = false
                lastProgressAt = SystemClock.elapsedRealtime()
                lastProgress = 0
                // The reset progress is posted to the main thread; it is read on the next pass.
                continue
            }
            // A null progress counts as 0. Only a rise resets the stall clock, and an equal or
            // lower value does not.
            val progress = torManager.progress.value ?: 0
            if (progress > lastProgress) {
                lastProgressAt = SystemClock.elapsedRealtime()
                val index = runningIndex
                val current = _steps.value
                if (index >= 0 && index < current.size) {
                    val shown = current[index].progress
                    // A new list is only published when the shown value would change.
                    if (shown == null || shown != progress) {
                        val list = current.toMutableList()
                        list[index] = list[index].copy(progress = progress)
                        _steps.value = list
                    }
                }
                lastProgress = progress
            }
            if (progress >= 100) {
                return true
            }
            // For example, with timeoutMs = 60000, progress stuck at 45 for more than 60 s fails
            // the step.
            if (SystemClock.elapsedRealtime() - lastProgressAt > timeoutMs) {
                return false
            }
        }
    }
}
