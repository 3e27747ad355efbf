package com.example.ornet.ui.bridges

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.ornet.R
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.torconnection.composeNodes
import com.example.ornet.common.torconnection.startBackend
import com.example.ornet.common.torconnection.tapTag
import com.example.ornet.common.torconnection.tapText
import com.example.ornet.common.torconnection.waitUntil
import com.example.ornet.ui.bridges.country.BridgeCountryActivity
import com.example.ornet.ui.bookmarks.ListsTestKit
import com.example.ornet.ui.bridges.custom.CustomBridgesActivity
import com.example.ornet.ui.connecting.type
import com.example.ornet.util.UserPrefs
import org.brarovio.android.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Bridge settings: picking a built-in transport and saving it stores it for Tor and closes the screen (BG2); bridges
 * for a chosen country (BG3); custom bridges pasted (BG4).
 */
@RunWith(RobolectricTestRunner::class)
class BridgeConfigurationActivityTest {

    @Test
    fun pickedTransportIsSavedAndTheScreenCloses() {
        Prefs.setTransport(Transport.OBFS4)
        UserPrefs.setBridgesEnabled(true)
        Robolectric.buildActivity(BridgeConfigurationActivity::class.java).setup().use { controller ->
            idle()
            // The saved obfs4 row is selected; snowflake (row 1) is picked, then saved.
            tap(controller.get(), "bridge_row_1")
            tap(controller.get(), "bridge_save_button")
            assertEquals(Transport.SNOWFLAKE, Prefs.getTransport())
            assertEquals(1, UserPrefs.getSelectedBridgeNumber())
            assertTrue(UserPrefs.bridgesAreEnabled())
            assertTrue(controller.get().isFinishing)
        }
    }

    /** BG3: a country picked in the country screen asks the circumvention API; its distributed lines are saved as custom bridges. */
    @Test
    fun bridgesForTheChosenCountryAreAskedForAndSaved() {
        Prefs.setTransport(Transport.OBFS4)
        UserPrefs.setBridgesEnabled(true)
        val backend = startBackend(RuntimeEnvironment.getApplication())
        try {
            Robolectric.buildActivity(BridgeConfigurationActivity::class.java).setup().use { controller ->
                idle()
                tap(controller.get(), "bridge_country_row")
                val pick = shadowOf(controller.get()).nextStartedActivityForResult
                Robolectric.buildActivity(BridgeCountryActivity::class.java, pick.intent).setup().use { country ->
                    tapText(country.get(), "Afghanistan")
                    val picked = shadowOf(country.get())
                    shadowOf(controller.get()).receiveResult(pick.intent, picked.resultCode, picked.resultIntent)
                }
                // The recommendation selects the custom row.
                waitUntil { composeNodes(controller.get()).any { it.config.getOrNull(SemanticsProperties.TestTag) == "bridge_row_3" } }
                tap(controller.get(), "bridge_save_button")
                assertEquals(Transport.CUSTOM, Prefs.getTransport())
                assertEquals("AF", Prefs.getBridgeCountry())
                assertEquals(3, Prefs.getBridgesList().size)
                assertTrue(Prefs.getBridgesList().all { it.startsWith("obfs4 192.0.2.") })
            }
        } finally {
            backend.stop()
        }
    }

    /** BG4: pasted bridge lines are checked, stored as the custom bridges, and the screen reports success. */
    @Test
    fun pastedCustomBridgesAreCheckedAndStored() {
        Prefs.setTransport(Transport.OBFS4)
        UserPrefs.setBridgesEnabled(true)
        val line = "obfs4 192.0.2.7:443 4A2B6C8D0E1F3A5B7C9D1E2F4A6B8C0D2E4F6A8B cert=abc iat-mode=0"
        // Compose's frame dispatcher may still wait for a frame that an earlier test's end dropped: the field's edits
        // reach the screen's state through an effect that it runs.
        ListsTestKit.kickCompose()
        Robolectric.buildActivity(BridgeConfigurationActivity::class.java).setup().use { controller ->
            idle()
            tap(controller.get(), "bridge_add_custom_button")
            val add = shadowOf(controller.get()).nextStartedActivityForResult
            Robolectric.buildActivity(CustomBridgesActivity::class.java, add.intent).setup().use { custom ->
                // Typed as the user pastes: the field reports each edit to the screen's state.
                fun paste(text: String) = type(custom.get(), "custom_bridges_input", text)
                paste("not a bridge")
                tapTag(custom.get(), "custom_bridges_connect")
                assertEquals(custom.get().getString(R.string.invalid_bridge_format), ShadowToast.getTextOfLatestToast())
                assertEquals(Transport.OBFS4, Prefs.getTransport())

                paste(line)
                tapTag(custom.get(), "custom_bridges_connect")
                assertEquals(Transport.CUSTOM, Prefs.getTransport())
                assertEquals(listOf(line), Prefs.getBridgesList())
                assertEquals(3, UserPrefs.getSelectedBridgeNumber())
                assertTrue(custom.get().isFinishing)
                shadowOf(controller.get()).receiveResult(add.intent, shadowOf(custom.get()).resultCode, null)
            }
            // Success closes the bridge settings too.
            assertTrue(controller.get().isFinishing)
        }
    }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

    private fun tap(activity: BridgeConfigurationActivity, tag: String) {
        tapTag(activity, tag)
        idle()
    }
}
