package com.example.ornet.common.orbot.service.autoconnect

import android.content.Context
import com.example.ornet.common.orbot.service.util.NetworkUtils
import com.example.ornet.common.resource.Resource
import com.example.ornet.common.tor.logging.TorBrowsingProbe
import com.example.ornet.common.torconnection.TorManager
import com.example.ornet.domain.repo.local.SettingsRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object AutoConnectRunner {

    data class StepOutcome(val ok: Boolean, val error: String? = null) {
        companion object {
            fun ok(): StepOutcome = StepOutcome(true)
            fun fail(error: String): StepOutcome = StepOutcome(false, error)
        }
    }

    private suspend fun checkInternet(context: Context): Boolean = withContext(Dispatchers.IO) {
        NetworkUtils.isNetworkAvailable(context, true)
    }

    /** Starts Tor service if needed (wrapper over TorManager.startTor). */
    private suspend fun ensureTorServiceRunning(torManager: TorManager) {
        // startTor is always invoked on the main dispatcher, whatever dispatcher the scope uses.
        withContext(Dispatchers.Main) { torManager.startTor() }
    }

    /**
     * Checks that a plain HTTPS request (without Tor) succeeds and returns a body carrying an IP field.
     */
    private suspend fun checkInternetBrowsing(): Boolean = withContext(Dispatchers.IO) {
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

    /**
     * Runs [TorBrowsingProbe] through Tor's SOCKS port ([TorManager.socksPortForProbe]).
     */
    private suspend fun probeBrowsing(torManager: TorManager): TorBrowsingProbe.Result {
        val result = withContext(Dispatchers.IO) {
            TorBrowsingProbe.runProbe(torManager.socksPortForProbe)
        }
        return result
    }

    fun start(
        context: Context,
        settingsRepository: SettingsRepository,
        torManager: TorManager,
        scope: CoroutineScope
    ) {
        // The application context is kept so the coroutine does not hold the caller's context.
        val appContext = context.applicationContext
        scope.launch {
            var utcString: String? = null
            val steps = listOf<suspend () -> StepOutcome>(
                {
                    if (checkInternet(appContext)) StepOutcome.ok() else StepOutcome.fail("No network")
                },
                {
                    if (checkInternetBrowsing()) StepOutcome.ok() else StepOutcome.fail("Browsing blocked")
                },
                {
                    // Any result other than Resource.Success leaves utcString null, which the next
                    // line reports as a failure.
                    utcString = (settingsRepository.getUtcTime() as? Resource.Success)?.data
                    if (!utcString.isNullOrBlank()) StepOutcome.ok() else StepOutcome.fail("UTC fetch failed")
                }
            )
            // Stop at the first failing step.
            for (step in steps) {
                // Steps run strictly in list order; the first failure ends the coroutine, so Tor
                // is never started unless network, plain browsing and the UTC fetch all pass.
                if (!step().ok) return@launch
            }
            ensureTorServiceRunning(torManager)
            probeBrowsing(torManager)
        }
    }
}
