/*
 * Requests a new Tor identity on the main dispatcher, then suspends for two seconds before
 * reporting ok. The step has no failure path.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun renewIdentityStep(torManager: TorManager): AutoConnectRunner.StepOutcome {
    withContext(Dispatchers.Main) { torManager.requestNewTorIdentity() }
    delay(2000L)
    return AutoConnectRunner.StepOutcome.ok()
}
