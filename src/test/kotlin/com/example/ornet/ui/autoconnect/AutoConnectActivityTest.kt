/*
 * Drives the troubleshooting activity under Robolectric. Each test builds it with or without the
 * diagnostic extra, waits for its result dialog, and checks the dialog title, the step statuses,
 * the built report or what was sent. The two failing-run tests create the ac_debug_probe_fail file
 * so that the browsing probe fails. They also play the system by passing each started service
 * intent to one OrbotService controller, built on first use and then reused. Every test clears
 * shared objects in finally (AutoConnectRunner, AutoConnectPrompts.shownOn, the server), so that a
 * failed assertion does not carry state into the next test.
 */
package com.example.ornet.ui.autoconnect

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.example.ornet.R
import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.orbot.service.OrbotService
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.common.orbot.service.autoconnect.StepStatus
import com.example.ornet.common.orbot.service.autoconnect.TroubleshootReport
import com.example.ornet.common.torconnection.startBackend
import com.example.ornet.common.torconnection.waitUntil
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.UserPrefs
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog

/**
 * TR7: the troubleshoot screen (menu "diagnostic") runs its steps, writes the report and shows the result; TR10: a run
 * that fails sends its report to the backend.
 */
@RunWith(RobolectricTestRunner::class)
class AutoConnectActivityTest {

    @Test
    fun diagnosticOutsideTorChecksTheNetworkAndBrowsingThenReportsSuccess() {
        val app = RuntimeEnvironment.getApplication()
        // Starts the backend server that the run talks to; it is stopped in finally.
        val server = startBackend(app)
        // In direct mode the diagnostic runs two steps, the network check and browsing without
        // Tor, which the step list below expects.
        UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
        val intent = Intent(app, AutoConnectActivity::class.java)
            .putExtra(AutoConnectActivity.EXTRA_MODE, AutoConnectActivity.MODE_DIAGNOSTIC)
        try {
            Robolectric.buildActivity(AutoConnectActivity::class.java, intent).setup().use { controller ->
                waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                assertEquals(app.getString(R.string.ac_success_title), shadowOf(dialog).title)
                // Network, then browsing without Tor: both passed.
                assertEquals(listOf(StepStatus.SUCCEEDED, StepStatus.SUCCEEDED), AutoConnectRunner.steps.value.map { it.status })
                assertTrue(TroubleshootReport.build().contains("Internet is accessible"))
                // The positive button on the success dialog ends the screen, which is why the test
                // next waits for isFinishing.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                waitUntil { controller.get().isFinishing }
            }
        } finally {
            // Reset runs even when an assertion fails, so the runner's steps do not leak into
            // later tests.
            AutoConnectRunner.reset()
            server.stop()
        }
    }

    @Test
    fun aPromptClosedByItsButtonLetsTheNextOneShow() {
        val app = RuntimeEnvironment.getApplication()
        try {
            // Without the extra, the activity starts in its default mode; this test only uses the
            // prompts on it.
            Robolectric.buildActivity(AutoConnectActivity::class.java, Intent(app, AutoConnectActivity::class.java)).setup().use { controller ->
                val activity = controller.get()
                AutoConnectPrompts.showNoInternetAccessDialog(activity)
                val first = ShadowDialog.getLatestDialog() as AlertDialog
                assertEquals(app.getString(R.string.ac_no_internet_title), shadowOf(first).title)
                // Dismissal is posted to the main looper, so the test idles the looper before it
                // checks that the first prompt has closed.
                first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertFalse(first.isShowing)
                // A second prompt must show once the first has been closed by its button; shownOn
                // is cleared in finally so that this test's value does not carry over.
                AutoConnectPrompts.showSuccessDialog(activity) {}
                val second = ShadowDialog.getLatestDialog() as AlertDialog
                assertTrue(second.isShowing)
                assertEquals(app.getString(R.string.ac_success_title), shadowOf(second).title)
                second.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
        } finally {
            AutoConnectPrompts.shownOn = null
        }
    }

    /** TR10: a run whose browsing through Tor fails sends its troubleshooting report to the backend and says so. */
    @Test
    fun aRunThatFailsBrowsingSendsItsReport() {
        val app = RuntimeEnvironment.getApplication() as OrNetApplication
        val server = startBackend(app)
        // The program's own debug switch: the browsing probe through Tor fails.
        File(app.filesDir, "ac_debug_probe_fail").createNewFile()
        // Created on the first service intent and reused for later ones, so every command reaches
        // the same service instance.
        var service: ServiceController<OrbotService>? = null
        try {
            // The runner is started directly with the app's Tor manager and settings, not through
            // the diagnostic extra.
            AutoConnectRunner.start(app.appLifecycleTracker.torManager, app, app.settingsRepository)
            Robolectric.buildActivity(AutoConnectActivity::class.java, Intent(app, AutoConnectActivity::class.java)).setup().use {
                // Plays the system: hands each intent sent to the Tor service over to it.
                waitUntil {
                    // nextStartedService takes the next pending intent, or null when there is
                    // none, so each poll hands over at most one intent.
                    shadowOf(app).nextStartedService?.let { intent ->
                        service = (service ?: Robolectric.buildService(OrbotService::class.java).create()).withIntent(intent).startCommand(0, 0)
                    }
                    // The loop ends once the server has logged a pushServerListLogs call, which is
                    // the report being sent.
                    server.logs.any { it.optString("call") == "pushServerListLogs" }
                }
                // The log text of that call must carry the browsing failure; it is also the
                // assertion message if the check fails.
                val log = server.logs.first { it.optString("call") == "pushServerListLogs" }.optString("log")
                assertTrue(log, log.contains("Tor Browsing Failed"))
                waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
                // After the report is sent, the screen shows the tor_error dialog.
                assertEquals(app.getString(R.string.tor_error), shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title)
            }
        } finally {
            // The service is destroyed only if an intent ever created it.
            service?.destroy()
            AutoConnectRunner.reset()
            server.stop()
        }
    }

    /** TR10 by e-mail: a diagnostic in Tor mode whose browsing fails offers its report, sent as a file of the app's cache provider. */
    @Test
    fun aFailedDiagnosticSendsItsReportByEmail() {
        val app = RuntimeEnvironment.getApplication() as OrNetApplication
        val server = startBackend(app)
        File(app.filesDir, "ac_debug_probe_fail").createNewFile()
        // Tor mode makes the diagnostic browse through Tor, where the marker file makes it fail.
        UserPrefs.saveConnectionMode(ConnectionMode.TOR)
        val intent = Intent(app, AutoConnectActivity::class.java)
            .putExtra(AutoConnectActivity.EXTRA_MODE, AutoConnectActivity.MODE_DIAGNOSTIC)
        var service: ServiceController<OrbotService>? = null
        try {
            Robolectric.buildActivity(AutoConnectActivity::class.java, intent).setup().use { controller ->
                waitUntil {
                    shadowOf(app).nextStartedService?.let { intent ->
                        service = (service ?: Robolectric.buildService(OrbotService::class.java).create()).withIntent(intent).startCommand(0, 0)
                    }
                    ShadowDialog.getLatestDialog()?.isShowing == true
                }
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                // A failed diagnostic offers the contact dialog rather than the success dialog.
                assertEquals(app.getString(R.string.ac_contact_title), shadowOf(dialog).title)
                // The positive button starts a chooser; idling the looper lets that start take
                // place before it is read.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                @Suppress("DEPRECATION")
                val send = shadowOf(controller.get()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(Intent.ACTION_SEND, send.action)
                @Suppress("DEPRECATION")
                val report = app.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.bufferedReader().readText()
                assertTrue(report, report.contains("Tor connected but browsing failed"))
            }
        } finally {
            service?.destroy()
            AutoConnectRunner.reset()
            // Restores direct mode so that later tests do not start in Tor mode.
            UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
            server.stop()
        }
    }
}
