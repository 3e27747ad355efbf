/*
 * Robolectric tests of the VPN countries screen for an unpaid and a paid user. Each runs through
 * onTheServerList, which starts the local backend and loads the server list off the main thread.
 * It then opens the screen, waits until its list holds the USNew York server, runs the test body
 * and stops the backend afterwards. The unpaid case checks that a server row leads to
 * PremiumActivity and that the free cell returns RESULT_FREE_OPTIMAL. The paid case checks that
 * the tapped server comes back with RESULT_OK.
 */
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

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the screen over the backend's server list, which the program loads at its start (splash/onboarding). */
    private fun onTheServerList(test: (VpnCountriesActivity) -> Unit) {
        val server = startBackend(app)
        try {
            // Fetched before the screen opens, as the program does at its start.
            awaitOffMain { (app as OrNetApplication).settingsRepository.slv4(VpnPreferences.installationID()) }
            Robolectric.buildActivity(VpnCountriesActivity::class.java, Intent(app, VpnCountriesActivity::class.java)).setup().use { controller ->
                waitUntil { controller.get().uiState.servers.any { it.id == "USNew York" } }
                test(controller.get())
            }
        } finally {
            // Stopped in finally so a failing test body does not leave the backend running for
            // later tests.
            server.stop()
        }
    }

    @Test
    fun unpaidUserGoesToPremiumForARowAndGetsTheFreeOptimalServer() = onTheServerList { activity ->
        tapTag(activity, "vpn_server_row_USNew York")
        assertEquals(PremiumActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        tapTag(activity, "vpn_free_server_cell")
        assertEquals(VpnCountriesActivity.RESULT_FREE_OPTIMAL, shadowOf(activity).resultCode)
        assertTrue(VpnPreferences.isBestServerSelected)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPaidUserTakesThePremiumServerTapped() {
        UserPrefs.saveIsUserPremium(true)
        onTheServerList { activity ->
            tapTag(activity, "vpn_server_row_USNew York")
            waitUntil { activity.isFinishing }
            // The screen may ask for notifications; it opens no PremiumActivity.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
            assertFalse(started.toString(), PremiumActivity::class.java.name in started)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The one-argument getSerializableExtra is deprecated on newer Android; the
            // suppression only silences that warning.
            @Suppress("DEPRECATION")
            val picked = shadowOf(activity).resultIntent.getSerializableExtra(VpnCountriesActivity.EXTRA_ORNET_SERVER) as OrnetServer
            assertEquals("USNew York", picked.id)
        }
    }
}
