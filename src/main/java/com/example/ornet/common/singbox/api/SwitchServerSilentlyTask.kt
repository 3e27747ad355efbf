/*
 * Switches the VPN off a failing server without tearing down the tunnel. Each pass of the loop
 * excludes the current failed server, fetches a replacement within 15 seconds, builds and writes
 * its config, then tries an in-place reload. After the reload it waits for a live URL test. The
 * task stops on success, on an exhausted budget or candidate pool, or by handing off to a full
 * restart. State is shared with SingBoxServiceManager through attemptsUsed, pendingSwap,
 * previousSelectServerV4 and switchInProgress.
 */
package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.api.SingBoxServiceManager.PendingSwap
import com.example.ornet.common.singbox.api.SingBoxServiceManager.appContext
import com.example.ornet.common.singbox.api.SingBoxServiceManager.attemptsUsed
import com.example.ornet.common.singbox.api.SingBoxServiceManager.awaitUrlTestLive
import com.example.ornet.common.singbox.api.SingBoxServiceManager.captureReportAndLog
import com.example.ornet.common.singbox.api.SingBoxServiceManager.countProxyOutbounds
import com.example.ornet.common.singbox.api.SingBoxServiceManager.currentUrlTestUrl
import com.example.ornet.common.singbox.api.SingBoxServiceManager.fetchFreshServer
import com.example.ornet.common.singbox.api.SingBoxServiceManager.maxSwitchAttempts
import com.example.ornet.common.singbox.api.SingBoxServiceManager.pendingSwap
import com.example.ornet.common.singbox.api.SingBoxServiceManager.previousSelectServerV4
import com.example.ornet.common.singbox.api.SingBoxServiceManager.resetSwitchBudget
import com.example.ornet.common.singbox.api.SingBoxServiceManager.resolveUrlTestUrl
import com.example.ornet.common.singbox.api.SingBoxServiceManager.restartOnto
import com.example.ornet.common.singbox.api.SingBoxServiceManager.surfaceExhausted
import com.example.ornet.common.singbox.api.SingBoxServiceManager.surfaceSupport
import com.example.ornet.common.singbox.api.SingBoxServiceManager.switchInProgress
import com.example.ornet.common.singbox.config.SingBoxConfigBuilder
import com.example.ornet.common.singbox.engine.SingBoxActiveConfig
import com.example.ornet.common.singbox.engine.SingBoxBoxService
import com.example.ornet.common.singbox.engine.SingBoxServiceState
import com.example.ornet.common.singbox.engine.SingBoxStatus
import com.example.ornet.common.singbox.health.ConnectionCandidateCollector
import com.example.ornet.common.vpn.logging.ServerSwapContext
import com.example.ornet.common.vpn.logging.VpnConnectionLogCoordinator
import com.example.ornet.util.CrossProcessPrefs
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/** Excludes the current server, fetches a fresh one and hot-reloads onto it, retrying until the switch budget runs out. */
class SwitchServerSilentlyTask(private val reason: String) {

    /**
     * Every exit, whether by return or by exception, runs the finally block, so switchInProgress
     * is cleared each time the task ends.
     */
    suspend fun run() {
        try {
        val appContext = appContext()
        // With no previously selected server there is nothing to exclude, so the task ends at
        // once.
        val previous = previousSelectServerV4 ?: return

        // Captured once, so pendingSwap keeps naming the server the switch started from even after
        // several rejected candidates.
        val oldIp = previous.ip ?: ""
        // Moves to each rejected candidate, so the next pass excludes that candidate rather than
        // the original server.
        var failed = previous
        // Set by the background fetch; handed on when the candidates are exhausted.
        var fetchFlag = false

        while (true) {
            // The budget is checked at the top of each pass. With a maximum of 3, the fourth pass
            // surfaces support once three candidates have been counted.
            if (attemptsUsed >= maxSwitchAttempts()) {
                pendingSwap = null
                surfaceSupport(appContext)
                return
            }
            val tag = failed.ip
            Timber.tag("ServerSwitchLog").d("runtime: %s exhausted (%s) — excluding and refetching in background", tag, reason)
            // Excluding before the fetch means a fetch that returns this same server again is
            // rejected by the check below. A null ip is recorded as an empty string.
            CrossProcessPrefs.addExcludedIp(failed.ip ?: "")

            // A timeout yields null and is handled the same as no server being found.
            val candidate = withTimeoutOrNull(15_000) {
                fetchFreshServer(appContext, failed) { fetchFlag = true }
            }
            // A candidate that is already excluded ends the loop instead of being retried.
            if (candidate == null || candidate.ip.isNullOrBlank() ||
                CrossProcessPrefs.excludedIps().contains(candidate.ip)
            ) {
                pendingSwap = null
                surfaceExhausted(appContext, failed, fetchFlag)
                return
            }

            // The attempt is counted before the config is built, so a candidate with no usable
            // config still uses up budget.
            attemptsUsed += 1
            // Missing creds or a builder exception both leave config null.
            val config = candidate.decryptedCreds?.let { creds ->
                runCatching { SingBoxConfigBuilder.buildFromCreds(creds, resolveUrlTestUrl(appContext)) }.getOrNull()
            }
            if (config == null) {
                Timber.tag("ServerSwitchLog").w("runtime: no usable config for %s (%s) — trying another", candidate.ip, reason)
                failed = candidate
                continue
            }

            val configFile = SingBoxConfigBuilder.writeConfig(appContext, config, "current.json")
            SingBoxActiveConfig.path = configFile.path
            SingBoxActiveConfig.profileName = "OrNet ${candidate.buildId()}"
            // Selection and pendingSwap are updated before the reload, so the success and failure
            // paths below both see the new candidate.
            previousSelectServerV4 = candidate
            pendingSwap = PendingSwap(oldIp, reason)

            val switchedAtUnix = System.currentTimeMillis() / 1000
            val reloadResult = runCatching { SingBoxBoxService.reloadActiveInPlace() }
            // A thrown exception and a false result both fall back to a full restart. The restart
            // is given the server the task started with.
            if (reloadResult.getOrDefault(false) != true) {
                restartOnto(appContext, config, candidate, previous, reason)
                return
            }

            // The collector is sized by the candidate's proxy outbound count.
            val collector = ConnectionCandidateCollector(countProxyOutbounds(candidate))
            val live = awaitUrlTestLive(12_000, collector, switchedAtUnix)
            val started = SingBoxServiceState.status.value == SingBoxStatus.Started
            // Success needs a live URL test and an engine that is still Started.
            if (live && started) {
                val swapCtx = pendingSwap?.let { swap ->
                    ServerSwapContext(
                        oldIp = swap.oldIp,
                        newIp = candidate.ip ?: "",
                        reason = swap.reason,
                        detail = swap.detail,
                        urlTest = currentUrlTestUrl(),
                    )
                }
                pendingSwap = null
                // Only a confirmed switch refills the budget.
                resetSwitchBudget()
                captureReportAndLog(candidate, swapCtx)
                return
            }

            // An engine that stopped during the wait is restarted rather than tried with another
            // candidate.
            if (!started) {
                restartOnto(appContext, config, candidate, previous, reason)
                return
            }

            failed = candidate
            val logJob = VpnConnectionLogCoordinator.onConnectionFailed(failed, collector.buildPartial(), currentUrlTestUrl())
            // Waits at most 5 seconds for the failure log. On timeout only the wait is cancelled
            // and the loop moves on.
            withTimeoutOrNull(5_000) {
                logJob.join()
            }
        }
        } finally {
            switchInProgress = false
        }
    }
}
