/*
 * Turns the outcome of a Tor connection attempt into a flat record, writes it to Timber as JSON
 * and can also push it to a server. The public entry points for success, failure, a generic
 * session and their fire-and-forget forms all pass through logTorSession into logEntry. logEntry
 * builds the record from app and Tor preferences, logs it, then hands it to pushEntryToServer.
 * Pushing needs a repository supplied through bindSettingsRepository. Until that call is made,
 * records are only logged locally.
 */
package com.example.ornet.common.tor.logging

import android.content.Context
import com.example.ornet.common.ext.vpnStatusForTorLogging
import com.example.ornet.common.logging.ConnectionNetworkSummary
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.resource.Resource
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.UserPrefs
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.brarovio.android.util.Prefs
import timber.log.Timber

/**
 * Logs Tor connection results (Timber + pushTorLogs when enabled via [SettingsRepository.isTorLogPushEnabled]).
 *
 * Field semantics:
 * - `appVersion` — fixed app version name string.
 * - `connectionStatus` — network summary + label: `network_summary, start_status` (comma-separated),
 *   e.g. `… , Successful` or `… , Failed: [PHASE] …`. The network segment comes from
 *   [ConnectionNetworkSummary.summary].
 * - `connectionTime` — integer **milliseconds**, never below `-1`.
 * - `isVPNConnected` — OS VPN transport ([vpnStatusForTorLogging])
 * - `connectionMode` — app [ConnectionMode] enum: `direct`, `tor`, `vpn`, or `unknown` when not set
 * - `bridges` — `type=…; config=…; enabled=…` plus `; bridges=…` when bridge lines exist (see [buildEntry])
 * - `browsingUrl` — `unknown` when empty
 */
object TorConnectionLogger {

    private const val TAG = "TorConnectionLog"

    private val gson = Gson()
    /**
     * SupervisorJob keeps one failing launched log from cancelling the scope, so later async logs
     * still run. Nothing here ever cancels this scope.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile so that a repository bound on one thread is seen by the IO coroutines that read it
     * in pushEntryToServer.
     */
    @Volatile
    private var settingsRepository: SettingsRepository? = null

    /**
     * Calling this again replaces the earlier repository. Records logged before the first call are
     * never pushed.
     */
    fun bindSettingsRepository(repository: SettingsRepository) {
        settingsRepository = repository
    }

    suspend fun logAfterTorConnected(
        context: Context,
        connectionTimeMs: Long,
        browsingUrl: String = "unknown"
    ) {
        logTorSession(
            context = context,
            connectionTimeMs = connectionTimeMs,
            browsingUrl = browsingUrl,
            startStatus = "Successful"
        )
    }

    /**
     * @param phase Short failure phase code.
     * @param detail Log line or exception message.
     * @param connectionTimeMs Ms from flow start to this failure.
     */
    suspend fun logTorFailure(
        context: Context,
        phase: String,
        detail: String,
        connectionTimeMs: Long,
        browsingUrl: String = "unknown"
    ) {
        // Blank inputs get placeholders so the status never reads "Failed: [] ". For example,
        // phase "  " with detail "timeout" becomes "Failed: [unknown] timeout".
        val p = phase.trim().ifEmpty { "unknown" }
        val d = detail.trim().ifEmpty { "no details" }
        logTorSession(
            context = context,
            connectionTimeMs = connectionTimeMs,
            browsingUrl = browsingUrl,
            startStatus = "Failed: [$p] $d"
        )
    }

    /** Non-suspending variant; runs on [Dispatchers.IO]. */
    fun logTorFailureAsync(
        context: Context,
        phase: String,
        detail: String,
        connectionTimeMs: Long,
        browsingUrl: String = "unknown"
    ) {
        // The application context is taken before launching, so the coroutine does not hold the
        // caller's own context while it runs later.
        val ctx = context.applicationContext
        ioScope.launch {
            logTorFailure(ctx, phase, detail, connectionTimeMs, browsingUrl)
        }
    }

    /**
     * Logs Timber once, then pushes to server when [SettingsRepository.isTorLogPushEnabled] (per app i.t.l.e flag).
     * @param startStatus Short outcome string (not the full combined line).
     */
    suspend fun logTorSession(
        context: Context,
        connectionTimeMs: Long,
        browsingUrl: String,
        startStatus: String
    ) {
        // The application context is passed down, so buildEntry and the bridge config lookup never
        // work with a caller's short-lived context.
        logEntry(
            context = context.applicationContext,
            connectionTimeMs = connectionTimeMs,
            startStatus = startStatus,
            browsingUrl = browsingUrl
        )
    }

    /**
     * outcomeSuffix becomes startStatus unchanged, with no "Failed:" wrapping or trimming. Only
     * buildEntry's blank-to-"unknown" rule applies to it.
     */
    fun logTorSessionAsync(
        context: Context,
        connectionTimeMs: Long,
        browsingUrl: String,
        outcomeSuffix: String
    ) {
        val ctx = context.applicationContext
        ioScope.launch {
            logTorSession(ctx, connectionTimeMs, browsingUrl, outcomeSuffix)
        }
    }

    fun buildEntry(
        context: Context,
        startStatus: String,
        connectionTimeMs: Long,
        browsingUrl: String = ""
    ): TorConnectionLogEntry {
        // The summary is read when the record is built, not when the connection started. A success
        // record therefore reads "<summary>, Successful".
        val networkBefore = ConnectionNetworkSummary.summary(context)
        val statusPart = startStatus.trim().ifEmpty { "unknown" }
        // connectionTime is clamped at -1: an input of -5 is stored as -1, while 0 and positive
        // values pass through unchanged.
        return TorConnectionLogEntry(
            appVersion = "1.10.3",
            userLocation = UserPrefs.localCountry().trim().ifEmpty { "Unknown, Unknown" },
            connectionStatus = "$networkBefore, $statusPart",
            connectionTime = connectionTimeMs.coerceAtLeast(-1),
            isVPNConnected = context.vpnStatusForTorLogging(),
            connectionMode = when (UserPrefs.getConnectionMode()) {
                ConnectionMode.DIRECT -> "direct"
                // BRIDGE mode is reported as "tor", so bridge use can be told apart only through
                // the bridges field.
                ConnectionMode.TOR, ConnectionMode.BRIDGE -> "tor"
                ConnectionMode.VPN -> "vpn"
                null -> "unknown"
            },
            isUserPremium = UserPrefs.isUserPremium(),
            bridges = run {
                val transport = Prefs.getTransport()
                // Smart connect takes precedence, so smart connect together with a CUSTOM
                // transport gives config=smart. "manual" needs CUSTOM with smart connect off.
                val configMode = when {
                    Prefs.smartConnectEnabled -> "smart"
                    transport == Transport.CUSTOM -> "manual"
                    else -> "auto"
                }
                val enabled = UserPrefs.bridgesAreEnabled()
                val transportName = transport.name
                val header = "type=$transportName; config=$configMode; enabled=$enabled"
                // CUSTOM uses the stored bridge lines as they are. Other transports keep only
                // config lines starting with "Bridge " and strip that prefix, so "Bridge snowflake
                // x" becomes "snowflake x". Lines left empty are dropped.
                val configured = when (transport) {
                    Transport.NONE -> emptyList()
                    Transport.CUSTOM -> Prefs.getBridgesList()
                    else -> transport.getTorConfig(context.applicationContext)
                        .filter { it.startsWith("Bridge ") }
                        .map { it.removePrefix("Bridge ").trim() }
                        .filter { it.isNotEmpty() }
                }
                // With nothing configured only the header is kept, for example "type=NONE;
                // config=auto; enabled=false". Otherwise the lines are joined with " | ".
                if (configured.isEmpty()) header else "$header; bridges=${configured.joinToString(" | ")}"
            },
            browsingUrl = browsingUrl.trim().ifEmpty { "unknown" }
        )
    }

    private suspend fun logEntry(
        context: Context,
        connectionTimeMs: Long,
        startStatus: String,
        browsingUrl: String
    ) {
        val entry = buildEntry(context, startStatus, connectionTimeMs, browsingUrl)
        // The record is logged before the push, so a local copy exists even when the push is
        // skipped or fails.
        Timber.tag(TAG).i("%s", gson.toJson(entry))

        pushEntryToServer(entry)
    }

    private suspend fun pushEntryToServer(entry: TorConnectionLogEntry) {
        // With no repository bound, the method returns without any log line.
        val repo = settingsRepository ?: return
        if (!repo.isTorLogPushEnabled()) {
            Timber.tag(TAG).d("pushTorLogs skipped (i.t.l.e=0)")
            return
        }
        val result = repo.pushTorConnectionLogs(logEntryToPushLogsParams(entry))
        // A failure is only logged as a warning. It is neither retried nor thrown, so callers
        // never see push errors.
        if (result is Resource.Failure) {
            Timber.tag(TAG).w("pushTorLogs: %s", result.error)
        }
    }

    /**
     * The map keys match the entry field names. Non-string fields are stringified with toString,
     * so -1 becomes "-1" and true becomes "true".
     */
    fun logEntryToPushLogsParams(entry: TorConnectionLogEntry): HashMap<String, String> =
        hashMapOf(
            "appVersion" to entry.appVersion,
            "userLocation" to entry.userLocation,
            "connectionStatus" to entry.connectionStatus,
            "connectionTime" to entry.connectionTime.toString(),
            "isVPNConnected" to entry.isVPNConnected,
            "connectionMode" to entry.connectionMode,
            "isUserPremium" to entry.isUserPremium.toString(),
            "bridges" to entry.bridges,
            "browsingUrl" to entry.browsingUrl
        )
}
