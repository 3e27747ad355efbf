package com.example.ornet.ui.autoconnect

import android.app.AlertDialog
import android.content.Intent
import com.example.ornet.R
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.common.orbot.service.autoconnect.StepStatus
import com.example.ornet.common.orbot.service.autoconnect.TroubleshootReport
import com.example.ornet.common.torconnection.startBackend
import com.example.ornet.common.torconnection.waitUntil
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** TR7: the troubleshoot screen (menu "diagnostic") runs its steps, writes the report and shows the result. */
@RunWith(RobolectricTestRunner::class)
class AutoConnectActivityTest {

    @Test
    fun diagnosticOutsideTorChecksTheNetworkAndBrowsingThenReportsSuccess() {
        val app = RuntimeEnvironment.getApplication()
        val server = startBackend(app)
        UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
        val intent = Intent(app, AutoConnectActivity::class.java)
            .putExtra(AutoConnectActivity.EXTRA_MODE, AutoConnectActivity.MODE_DIAGNOSTIC)
        try {
            Robolectric.buildActivity(AutoConnectActivity::class.java, intent).setup().use { controller ->
                waitUntil(15_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                assertEquals(app.getString(R.string.ac_success_title), shadowOf(dialog).title)
                // Network, then browsing without Tor: both passed.
                assertEquals(listOf(StepStatus.SUCCEEDED, StepStatus.SUCCEEDED), AutoConnectRunner.steps.value.map { it.status })
                assertTrue(TroubleshootReport.build().contains("Internet is accessible"))
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                waitUntil { controller.get().isFinishing }
            }
        } finally {
            AutoConnectRunner.reset()
            server.stop()
        }
    }
}
