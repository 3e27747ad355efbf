package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner.StepOutcome
import com.example.ornet.common.torconnection.TorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Requests a new Tor identity on the main thread, then waits two seconds before reporting OK.
 */
internal suspend fun restartTorAndWait(torManager: TorManager): StepOutcome {
    withContext(Dispatchers.Main) {
        torManager.requestNewTorIdentity()
    }
    // Runs after withContext returns, so the two seconds count from when the identity request call
    // finishes.
    delay(2000)
    return StepOutcome.ok()
}
