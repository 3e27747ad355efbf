/*
 * Runs AutoConnectRunner end to end against the app's own TorManager and a backend from
 * startBackend, with the test acting as the system. Intents that the app starts for OrbotService
 * are handed to one ServiceController, created on the first intent and reused afterwards. Polling
 * ends once the runner stops. The test then checks the terminal outcome and that the six steps ran
 * in order and all succeeded. The finally block destroys the service, resets the runner's shared
 * state and stops the backend, so later tests start clean.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.orbot.service.OrbotService
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.torconnection.startBackend
import com.example.ornet.common.torconnection.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** TR7: the auto-connect run through the app's TorManager and the Tor service: its steps in order, then its outcome. */
@RunWith(RobolectricTestRunner::class)
class AutoConnectRunTest {

    @Test
    fun runChecksTheNetworkAndTimeThenConnectsPlainTorAndBrowses() {
        val app = RuntimeEnvironment.getApplication() as OrNetApplication
        val backend = startBackend(app)
        // Stays null until the runner starts the service for the first time. The finally block
        // destroys it only if it was created.
        var service: ServiceController<OrbotService>? = null
        try {
            AutoConnectRunner.start(app.appLifecycleTracker.torManager, app, app.settingsRepository)
            // Plays the system: hands each intent sent to the Tor service over to it.
            waitUntil(60_000) {
                // nextStartedService takes the next queued start intent off the shadow
                // application, or gives null if none is waiting.
                shadowOf(app).nextStartedService?.let { intent ->
                    service = (service ?: Robolectric.buildService(OrbotService::class.java).create()).withIntent(intent).startCommand(0, 0)
                }
                // The loop ends as soon as the runner reports it is no longer running.
                !AutoConnectRunner.isRunning()
            }
            assertEquals(AutoConnectTerminal.Succeeded(Transport.NONE), AutoConnectRunner.terminal.value)
            assertEquals(
                listOf(StepDef.Internet, StepDef.InternetHttp, StepDef.GetUtcTime, StepDef.CompareTime,
                    StepDef.TorBootstrap(Transport.NONE), StepDef.TorBrowsing(Transport.NONE)),
                AutoConnectRunner.steps.value.map { it.def },
            )
            // A set equal to {SUCCEEDED} means every step succeeded and none was left pending or
            // failed.
            assertEquals(setOf(StepStatus.SUCCEEDED), AutoConnectRunner.steps.value.map { it.status }.toSet())
        } finally {
            service?.destroy()
            AutoConnectRunner.reset()
            backend.stop()
        }
    }
}
