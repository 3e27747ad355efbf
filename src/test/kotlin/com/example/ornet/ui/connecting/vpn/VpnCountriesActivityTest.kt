package com.example.ornet.ui.connecting.vpn

import android.content.Intent
import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.torconnection.awaitOffMain
import com.example.ornet.common.torconnection.startBackend
import com.example.ornet.common.torconnection.tapTag
import com.example.ornet.common.torconnection.waitUntil
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.more.premium.PremiumActivity
import com.example.ornet.util.UserPrefs
import android.app.Activity
import com.example.ornet.common.vpn.model.response.slv4.OrnetServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * VP3: an unpaid user sees the premium servers locked (a tap opens PremiumActivity) and takes the optimal free server;
 * a paid user (paid set by the test alone) takes the tapped server.
 */
@RunWith(RobolectricTestRunner::class)
class VpnCountriesActivityTest {

    @Test
    fun unpaidUserGoesToPremiumForARowAndGetsTheFreeOptimalServer() {
        val app = RuntimeEnvironment.getApplication()
        val server = startBackend(app)
        try {
            // The server lists are loaded at start (splash/onboarding) from the backend.
            awaitOffMain { (app as OrNetApplication).settingsRepository.slv4(VpnPreferences.installationID()) }
            Robolectric.buildActivity(VpnCountriesActivity::class.java, Intent(app, VpnCountriesActivity::class.java)).setup().use { controller ->
                val activity = controller.get()
                waitUntil { activity.uiState.servers.any { it.id == "USNew York" } }

                tapTag(activity, "vpn_server_row_USNew York")
                assertEquals(PremiumActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

                tapTag(activity, "vpn_free_server_cell")
                assertEquals(VpnCountriesActivity.RESULT_FREE_OPTIMAL, shadowOf(activity).resultCode)
                assertTrue(VpnPreferences.isBestServerSelected)
                assertTrue(activity.isFinishing)
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun aPaidUserTakesThePremiumServerTapped() {
        val app = RuntimeEnvironment.getApplication()
        val server = startBackend(app)
        try {
            awaitOffMain { (app as OrNetApplication).settingsRepository.slv4(VpnPreferences.installationID()) }
            UserPrefs.saveIsUserPremium(true)
            Robolectric.buildActivity(VpnCountriesActivity::class.java, Intent(app, VpnCountriesActivity::class.java)).setup().use { controller ->
                val activity = controller.get()
                waitUntil { activity.uiState.servers.any { it.id == "USNew York" } }

                tapTag(activity, "vpn_server_row_USNew York")
                waitUntil { activity.isFinishing }
                // The screen may ask for notifications; it opens no PremiumActivity.
                val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
                assertFalse(started.toString(), PremiumActivity::class.java.name in started)
                assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
                @Suppress("DEPRECATION")
                val picked = shadowOf(activity).resultIntent.getSerializableExtra(VpnCountriesActivity.EXTRA_ORNET_SERVER) as OrnetServer
                assertEquals("USNew York", picked.id)
            }
        } finally {
            server.stop()
        }
    }
}
