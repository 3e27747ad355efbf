/*
 * Runs one auto-connect step. It gets the Tor service running with the current transport, records
 * that transport as the previous one, and then waits on bootstrap. The step reports ok, or fails
 * with "Service not running" or "Stalled".
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.torconnection.TorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun bootOk(
    torManager: TorManager,
    prevTransport: Ref.ObjectRef<Transport?>,
    transport: Transport
): AutoConnectRunner.StepOutcome {
    if (torManager.torServiceRunning()) {
        withContext(Dispatchers.Main) {
            torManager.reconfigureTransport()
        }
    } else if (!AutoConnectRunner.ensureTorServiceRunning(torManager)) {
        TroubleshootReport.line("Tor service could not be started")
        return AutoConnectRunner.StepOutcome.fail("Service not running")
    }

    // This is stored before the bootstrap wait, so restoreTransport can still stop this transport
    // even if bootstrap stalls.
    prevTransport.element = transport
    val bootStalled = !AutoConnectRunner.watchBootstrap(torManager)
    if (bootStalled) {
        return AutoConnectRunner.StepOutcome.fail("Stalled")
    } else {
        return AutoConnectRunner.StepOutcome.ok()
    }
}
