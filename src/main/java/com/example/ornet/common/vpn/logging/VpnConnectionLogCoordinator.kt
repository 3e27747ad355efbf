package com.example.ornet.common.vpn.logging

import android.content.Context

import com.example.ornet.common.vpn.VpnConnectPreflight.Result
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Facade over [VpnConnectionLogger] so call sites do not need to duplicate message formatting
 * or logger book-keeping.
 *
 * Call [init] once before any other entry point:
 *   VpnConnectionLogCoordinator.init(applicationContext)
 *
 * Categories used:
 *   proxyStart · tunnel · preflight · loadServers · tap · certPin · manualImport
 */
object VpnConnectionLogCoordinator {

    /** Scope for suspending log writes; a failing write does not cancel the others. */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile so a context set on the main thread is visible to the IO-dispatcher coroutines that
     * read it.
     */
    @Volatile private var appContext: Context? = null

    /** One-time init. Call from Application.onCreate. */
    fun init(context: Context) {
        // Keeps only the application context, so this singleton never holds an Activity; calling
        // init again replaces it.
        appContext = context.applicationContext
    }

    private fun getCtx(): Context {
        val ctx = appContext
        // Throws IllegalStateException. In the launched paths this happens inside the coroutine,
        // not at the caller.
        if (ctx == null) error("VpnConnectionLogCoordinator not initialised — call init() in Application.onCreate")
        return ctx
    }

    // ------------ Failures ------------

    /**
     * Currently a no-op.
     */
    fun onVpnPermissionDenied() {}

    /**
     * Non-suspend — proxy startup failed.
     */
    fun onProxyStartupFailed(message: String) =
        VpnConnectionLogger.logVpnFailureAsync(getCtx(), category = "proxyStart", message = message)

    /**
     * Non-suspend hook when tunnel/core couldn't run.
     */
    fun onTunnelFailed(message: String = "core start failed") =
        VpnConnectionLogger.logVpnFailureAsync(getCtx(), category = "tunnel", message = message)

    /**
     * Non-suspend — logs the preflight session on [ioScope].
     */
    fun onPreflightSession(prevServer: FetchServerResult?, result: Result) {
        // getCtx runs inside the coroutine, so a missing init fails on the IO thread rather than
        // here.
        ioScope.launch { VpnConnectionLogger.logPreflightSession(getCtx(), prevServer, result) }
    }

    /**
     * Non-suspend — logs the connection candidates on [ioScope].
     */
    fun onConnectionEstablished(
        server: FetchServerResult?,
        report: ConnectionCandidateReport,
        context: ServerSwapContext? = null,
    ) {
        ioScope.launch { VpnConnectionLogger.logConnectionCandidates(getCtx(), server, report, context) }
    }

    /**
     * Non-suspend connect-failure path. Pass null [report] when no live
     * protocol was found (urltest failure); non-null routes a blocked-candidates
     * report. Posts to [ioScope] internally.
     */
    fun onConnectionFailed(
        server: FetchServerResult?,
        report: ConnectionCandidateReport?,
        testUrl: String = "",
    ): Job = ioScope.launch {
        // Null report means no live protocol was found; it is logged under "preflight", not a
        // candidates category. An empty testUrl gives "(urltest )".
        if (report == null) {
            VpnConnectionLogger.logVpnFailure(
                getCtx(), "preflight",
                "no live protocol on ${server?.ip} (urltest $testUrl)",
            )
        } else {
            // Returns the launched Job, so callers can join to wait for the write.
            VpnConnectionLogger.logConnectionFailureCandidates(getCtx(), server, report, testUrl)
        }
    }

    /**
     * Non-suspend — server selection threw; logged on [ioScope].
     */
    fun onSelectionThrew(t: Throwable) {
        ioScope.launch {
            // A null message is rendered literally, e.g. "IOException: null".
            VpnConnectionLogger.logVpnFailure(
                getCtx(),
                category = "tap",
                message = "${t.javaClass.simpleName}: ${t.message}",
            )
        }
    }

    /**
     * Non-suspend — the certificate for pinning couldn't be fetched; logged on [ioScope].
     */
    fun onCertPinFailed(host: String, port: String) {
        ioScope.launch {
            VpnConnectionLogger.logVpnFailure(
                getCtx(),
                category = "certPin",
                message = "couldn't fetch cert from $host:$port",
            )
        }
    }

    // ------------ Successes ------------

    /**
     * After the server list was loaded.
     */
    fun onServersLoaded(count: Int) =
        VpnConnectionLogger.logVpnSuccessAsync(getCtx(), category = "loadServers", message = "$count entries")

    /**
     * After a parse error while loading the server list.
     */
    fun onServersParseFailed(e: Throwable) =
        VpnConnectionLogger.logVpnFailureAsync(
            getCtx(),
            category = "loadServers",
            message = "parse: ${e.javaClass.simpleName}: ${e.message}",
        )

    /**
     * After manual paste profiles successfully persisted.
     */
    fun onImportProfiles(count: Int) =
        VpnConnectionLogger.logVpnSuccessAsync(getCtx(), category = "manualImport", message = "$count profile(s)")

    /**
     * After manual import wrote only subscription rows (no raw profiles).
     */
    fun onImportSubscriptions(count: Int) =
        VpnConnectionLogger.logVpnSuccessAsync(getCtx(), category = "manualImport", message = "$count subscription(s)")

    /**
     * Manual import had nothing recognisable in the pasted blob.
     */
    fun onImportNoValid(source: String) =
        VpnConnectionLogger.logVpnFailureAsync(getCtx(), category = "manualImport", message = "no valid config in $source")
}
