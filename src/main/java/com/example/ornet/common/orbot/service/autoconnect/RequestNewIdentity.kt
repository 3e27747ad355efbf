/*
 * Asks Tor for a new identity on the main dispatcher, then always reports success.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun requestNewIdentity(torManager: TorManager): AutoConnectRunner.StepOutcome {
    withContext(Dispatchers.Main) {
        torManager.requestNewTorIdentity()
    }
    // This is a fixed two-second pause, and nothing here checks whether the identity change
    // completed.
    delay(2000)
    return AutoConnectRunner.StepOutcome.ok()
}
