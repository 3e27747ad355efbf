/*
 * Brings Tor up on the given transport and reports whether bootstrap completes. A running service
 * is reconfigured on the main dispatcher; otherwise the service is started first.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.torconnection.TorManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun bootOkStep(
    torManager: TorManager,
    prevTransport: Ref.ObjectRef<Transport?>,
    transport: Transport,
): AutoConnectRunner.StepOutcome {
    if (torManager.torServiceRunning()) {
        withContext(Dispatchers.Main) { torManager.reconfigureTransport() }
    } else if (!AutoConnectRunner.ensureTorServiceRunning(torManager)) {
        TroubleshootReport.line("Tor service could not be started")
        return AutoConnectRunner.StepOutcome.fail("Service not running")
    }
    // Remember the transport now applied before waiting for bootstrap
    prevTransport.element = transport
    // The step only succeeds if the bootstrap watch returns true; otherwise the reason is
    // "Stalled".
    return if (AutoConnectRunner.watchBootstrap(torManager)) {
        AutoConnectRunner.StepOutcome.ok()
    } else {
        AutoConnectRunner.StepOutcome.fail("Stalled")
    }
}
