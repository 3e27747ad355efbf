/*
 * Builds VPN connection log entries and sends them to a server, with fallbacks when no settings
 * repository can be found. Each public log method formats its own status or detail text, wraps it
 * in a VpnConnectionLogEntry with location, server details, a network summary and a premium line,
 * and hands it to pushEntryToServer. That method flattens the entry into a string map, always
 * writes it to Timber, and then pushes it through the repository, the remotePushSink hook, or the
 * CrossProcessPrefs queue, in that order of preference. The repository, context and sink are
 * shared volatile singleton state, and calling bindContext early lets the repository be looked up
 * lazily through Hilt. The Async variants run the same work on a background IO scope.
 */
package com.example.ornet.common.vpn.logging

import android.content.Context
import com.example.ornet.common.logging.ConnectionNetworkSummary
import com.example.ornet.common.resource.Resource
import com.example.ornet.common.singbox.api.SingBoxEntryPoint
import com.example.ornet.common.vpn.VpnConnectPreflight
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.util.CrossProcessPrefs
import com.google.gson.Gson
import com.google.gson.JsonParser
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

object VpnConnectionLogger {
    /**
     * Timber tag used for every line this object writes to the local log.
     */
    const val TAG = "VpnConnectionLog"

    const val SWITCH_TAG = "ServerSwitchLog"

    private val gson = Gson()
    /**
     * The SupervisorJob means one failing log coroutine does not cancel the scope or other pending
     * logs. The scope is never cancelled here, so launched work is fire-and-forget.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Read only by pushEntryToServer to resolve the repository through the Hilt entry point. It
     * stays null until bindContext is called.
     */
    @Volatile
    private var appContext: Context? = null

    /** Fallback used to forward log params when no [SettingsRepository] is available. */
    @Volatile
    var remotePushSink: ((HashMap<String, String>) -> Boolean)? = null

    /**
     * Set by bindSettingsRepository or cached after the first successful entry-point lookup. It is
     * volatile so that a write from one IO thread is seen by the others.
     */
    @Volatile
    private var settingsRepository: SettingsRepository? = null

    fun bindContext(context: Context) {
        // Keeps the application context, not the caller's, so the singleton never holds on to an
        // activity.
        appContext = context.applicationContext
    }

    fun bindSettingsRepository(repo: SettingsRepository) {
        settingsRepository = repo
    }

    fun logVpnSuccessAsync(context: Context, category: String, message: String) {
        // Converted before launching so the coroutine captures no activity reference.
        val appCtx = context.applicationContext
        ioScope.launch { logVpnSuccess(appCtx, category, message) }
    }

    fun logVpnFailureAsync(context: Context, category: String, message: String) {
        val appCtx = context.applicationContext
        ioScope.launch { logVpnFailure(appCtx, category, message) }
    }

    suspend fun logVpnSuccess(context: Context, category: String, message: String) {
        // Blank inputs get placeholders, so ("wifi", "") logs "Successful: [wifi] no details".
        val details = category.trim().ifEmpty { "unknown" }
        val ssid = message.trim().ifEmpty { "no details" }
        logEntry(context.applicationContext, vpnStatus = "Successful: [$details] $ssid")
    }

    suspend fun logVpnFailure(context: Context, category: String, message: String) {
        val details = category.trim().ifEmpty { "unknown" }
        val ssid = message.trim().ifEmpty { "no details" }
        logEntry(context.applicationContext, vpnStatus = "Failed: [$details] $ssid")
    }

    suspend fun logCoreStartFailed(context: Context, error: String) {
        val reason = error.trim().ifEmpty { "unknown error" }
        // An empty error becomes "unknown error".
        logEntry(context.applicationContext, "Failed: Xray core did not start \u2014 $reason")
    }

    /** Waits briefly after the VPN starts, then logs the result of the egress probe. */
    suspend fun logAfterVpnStartWithEgressProbe(context: Context) {
        val appCtx = context.applicationContext
        // Gives the tunnel time to settle before probing. The status is "Successful", or "Failed:
        // " followed by the probe's failure line.
        delay(400L)
        val probe = VpnConnectionEgressProbe.runProbe()
        val status = if (probe.success) {
            "Successful"
        } else {
            "Failed: ${probe.failureLine}"
        }
        logEntry(appCtx, status)
    }

    /**
     * Logs a successful connection plus all candidate server tags
     * with their individual delay (ms).
     */
    suspend fun logConnectionCandidates(
        context: Context,
        result: FetchServerResult?,
        report: ConnectionCandidateReport,
        swap: ServerSwapContext? = null,
    ) {
        val appCtx = context.applicationContext
        val chosenTag = report.selectedTag
        // Port of the outbound matching the chosen tag, else the server's own port.
        val port = run {
            // Parses decryptedCreds as a JSON object with an "outbounds" array. Any parse or type
            // error is swallowed by runCatching, and the code falls back to result.port.
            val creds = result?.decryptedCreds
            if (!creds.isNullOrBlank() && chosenTag.isNotBlank()) {
                runCatching {
                    val outbounds = JsonParser.parseString(creds).asJsonObject
                        .getAsJsonArray("outbounds")
                    for (outbound in outbounds) {
                        val obj = outbound.asJsonObject
                        // Tag without its trailing number (optionally preceded by '\u00a7').
                        val tag = obj.get("tag")?.asString
                            ?.let { Regex("\\s*\u00a7?\\s*\\d+$").replace(it, "").trim() }
                            .orEmpty()
                        val type = obj.get("type")?.asString?.trim().orEmpty()
                        // An outbound matches when its stripped tag or its type equals the chosen
                        // tag. The first match with a positive server_port, or else port, wins.
                        if (tag != chosenTag && type != chosenTag) continue
                        val p = obj.get("server_port")?.asInt
                            ?: obj.get("port")?.asInt
                            ?: continue
                        if (p > 0) {
                            return@run p.toString()
                        }
                    }
                }
            }
            val fallback = result?.port?.takeIf { it > 0 }?.toString()
            // This is empty when nothing matched and the server port is missing or not positive,
            // and then no Port line is written.
            fallback ?: ""
        }
        // Each value sits on its own line, for example "Connected:
        // X\n120ms\nPort\n443\nCandidates\nY\n80ms". A negative selected delay omits the delay
        // line.
        val sb = StringBuilder()
        sb.append("Connected: ${report.selectedTag}")
        if (report.selectedDelayMs >= 0) {
            sb.append("\n" + report.selectedDelayMs + "ms")
        }
        if (port.isNotEmpty()) {
            sb.append("\nPort\n" + port)
        }
        if (swap != null) {
            sb.append("\nSwitched from ${swap.oldIp}")
            sb.append("\nto ${swap.newIp}")
            sb.append("\nreason: ${swap.reason}")
            if (!swap.detail.isNullOrBlank()) {
                sb.append("\n" + swap.detail)
            }
            if (swap.testUrl.isNotBlank()) {
                sb.append("\nurltest: ${swap.testUrl}")
            }
        }
        sb.append("\nCandidates")
        report.candidates.forEach { (tag, delayMs) ->
            sb.append("\n$tag\n")
            // A negative candidate delay is shown as "pending".
            sb.append(if (delayMs >= 0) "${delayMs}ms" else "pending")
        }
        val detailLine = sb.toString()
        // vpnProtocol carries the multi-line detail text here instead of the server description.
        // The premium line never includes queue metadata on this path.
        val entry = VpnConnectionLogEntry(
            location = buildLocationLine(),
            vpnDetails = buildVpnDetails(result),
            vpnStatus = "${ConnectionNetworkSummary.summary(appCtx)}, Successful",
            vpnProtocol = detailLine,
            isPremium = buildPremiumLine(isLogoutPath = false),
        )
        // Uses the passed result, unlike logEntry, which reads the stored previously selected
        // server.
        pushEntryToServer(entry)
    }

    /**
     * Logs a failed connect attempt with candidate outcomes for diagnostics.
     */
    suspend fun logConnectionFailureCandidates(
        context: Context,
        result: FetchServerResult?,
        report: ConnectionCandidateReport,
        connectUrlLine: String = "",
    ) {
        val appCtx = context.applicationContext
        val sb = StringBuilder()
        sb.append("Failed: ${report.selectedTag}")
        sb.append("\n")
        // On failure the delay line is always present and reads "unverified" when the delay is
        // negative. Negative candidate delays read "no response".
        sb.append(
            if (report.selectedDelayMs >= 0) {
                "${report.selectedDelayMs}ms"
            } else {
                "unverified"
            },
        )
        if (connectUrlLine.isNotBlank()) {
            sb.append("\nTest URL\n" + connectUrlLine)
        }
        sb.append("\nCandidates")
        report.candidates.forEach { (tag, delayMs) ->
            sb.append("\n$tag\n")
            sb.append(if (delayMs >= 0) "${delayMs}ms" else "no response")
        }
        val detailLine = sb.toString()
        val entry = VpnConnectionLogEntry(
            location = buildLocationLine(),
            vpnDetails = buildVpnDetails(result),
            vpnStatus = "${ConnectionNetworkSummary.summary(appCtx)}, Failed",
            vpnProtocol = detailLine,
            isPremium = buildPremiumLine(isLogoutPath = false),
        )
        pushEntryToServer(entry)
    }

    private suspend fun logEntry(context: Context, vpnStatus: String) {
        // Every status-only log method goes through here and describes the server saved in
        // VpnPreferences.
        val server = VpnPreferences.previouslySelectedServer
        val entry = buildEntry(context, server, vpnStatus)
        pushEntryToServer(entry)
    }

    private fun buildEntry(
        context: Context,
        server: FetchServerResult?,
        vpnStatus: String,
    ): VpnConnectionLogEntry {
        // The logout path is chosen by substring. When the status contains "Requesting All
        // Servers", details and protocol become fixed strings and the premium line gains queue
        // metadata.
        val isLogout = vpnStatus.contains("Requesting All Servers")
        return VpnConnectionLogEntry(
            location = buildLocationLine(),
            vpnDetails = if (isLogout) "Requesting All Servers" else buildVpnDetails(server),
            vpnStatus = "${ConnectionNetworkSummary.summary(context)}, $vpnStatus",
            vpnProtocol = if (isLogout) "Api Request" else server?.desc ?: "",
            isPremium = buildPremiumLine(isLogout),
        )
    }

    private fun buildPremiumLine(isLogoutPath: Boolean): String {
        // Yields "premium, stateAtLaunch". The logout path adds the repository's
        // serverListStateToken, or "-1, none" when no repository is bound.
        val line = "${CrossProcessPrefs.isUserPremium()}, ${VpnPreferences.vpnStateAtLaunch}"
        if (!isLogoutPath) return line
        val queueMeta = settingsRepository?.serverListStateToken ?: "-1, none"
        return "$line, $queueMeta"
    }

    internal suspend fun pushEntryToServer(entry: VpnConnectionLogEntry) {
        val params = logEntryToPushLogsParams(entry)
        // Written before the enabled check, so the local log gets every entry even when pushing is
        // disabled.
        Timber.tag(TAG).i("%s", gson.toJson(params))

        if (!CrossProcessPrefs.isVpnLogPushEnabled()) {
            Timber.tag(TAG).d("pushLogs skipped (i.v.l.e=0)")
            return
        }

        // Prefers the bound repository. Otherwise it tries the Hilt entry point with appContext
        // and caches any success. A lookup exception yields null.
        val repo = settingsRepository ?: run {
            val ctx = appContext
            if (ctx != null) {
                runCatching {
                    EntryPointAccessors.fromApplication(ctx, SingBoxEntryPoint::class.java)
                        .settingsRepository()
                }.getOrNull()?.also { settingsRepository = it }
            } else null
        }

        if (repo == null) {
            // The sink reports success by returning true. No sink, a false result or a thrown
            // exception all count as not forwarded.
            val forwarded = remotePushSink?.let { sink ->
                runCatching { sink(params) }
                    .onFailure { Timber.tag(TAG).w("pushLogs forward failed: %s", it.message) }
                    .getOrDefault(false)
            } ?: false
            if (!forwarded) {
                // The entry is kept in cross-process storage instead of being dropped.
                CrossProcessPrefs.queueLog(params)
            }
            return
        }

        val result = repo.pushVpnConnectionLogs(params)
        // A failed push is only warned about and is not queued for retry.
        if (result is Resource.Failure) {
            Timber.tag(TAG).w("pushLogs: %s", result.error)
        }
    }

    fun pushEntryToServerAsync(entry: VpnConnectionLogEntry) {
        ioScope.launch { pushEntryToServer(entry) }
    }

    fun logEntryToPushLogsParams(entry: VpnConnectionLogEntry): HashMap<String, String> =
        hashMapOf(
            "location" to entry.location,
            "vpnDetails" to entry.vpnDetails,
            "vpnStatus" to entry.vpnStatus,
            "vpnProtocol" to buildString {
                val proto = entry.vpnProtocol
                // A blank protocol adds nothing, so the value starts directly with "Blocked IPs"
                // and then the blocked-IP line. Otherwise the protocol text comes first on its own
                // line.
                append(if (proto.isBlank()) "" else "$proto\n")
                append("Blocked IPs\n")
                append(CrossProcessPrefs.blockedIpsLine())
            },
            "isPremium" to entry.isPremium,
        )

    /**
     * Logs the outcome of a VPN preflight check.
     */
    suspend fun logPreflightSession(
        context: Context,
        result: FetchServerResult?,
        preflight: VpnConnectPreflight.Result,
    ) {
        // Any non-negative ping prints as "ping=NNms", and a negative value prints as
        // "ping=failed".
        val pingLine = when (val ms = preflight.pingMs) {
            in 0..Long.MAX_VALUE -> "ping=${ms}ms"
            else -> "ping=failed"
        }
        val browsingLine = if (preflight.browsingSuccess) {
            "browsing=ok (${preflight.browsingUrlLine})"
        } else {
            "browsing=failed (${preflight.browsingUrlLine})"
        }
        // configOk is checked first, so a config failure hides the ping and browsing results.
        // Browsing success alone decides between Successful and Failed.
        val status = when {
            !preflight.configOk -> "Preflight: Failed: config"
            preflight.browsingSuccess -> "Preflight: Successful, $pingLine, $browsingLine"
            else -> "Preflight: Failed, $pingLine, $browsingLine"
        }
        logEntry(context.applicationContext, status)
    }

    private fun buildVpnDetails(result: FetchServerResult?): String {
        if (result == null) return "unknown"
        val ip = result.ip.ifBlank { result.ip }.ifBlank { "unknown" }
        val port = result.port.toString()
        val shortName = result.city.trim().let { city ->
            buildString {
                append(city)
                if (port.isNotEmpty()) {
                    append(" #")
                    append(port)
                }
            }.ifBlank { result.city }
        }
        return listOf(
            ip,
            result.countryCode,
            result.country,
            shortName,
            result.country.trim(),
        ).joinToString(":")
    }

    private fun buildLocationLine(): String {
        val country = CrossProcessPrefs.localCountry().trim()
        // An empty local country becomes "Unknown, Unknown". The "-- 1.10.3" suffix is appended
        // with no other separator.
        val rawCountry = country.ifEmpty { "Unknown, Unknown" }
        return rawCountry + "-- 1.10.3"
    }
}
