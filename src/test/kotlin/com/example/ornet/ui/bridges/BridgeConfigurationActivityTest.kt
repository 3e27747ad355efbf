package com.example.ornet.ui.bridges

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.torconnection.composeNodes
import com.example.ornet.common.torconnection.startBackend
import com.example.ornet.common.torconnection.tapText
import com.example.ornet.common.torconnection.waitUntil
import com.example.ornet.ui.bridges.country.BridgeCountryActivity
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

/**
 * Bridge settings: picking a built-in transport and saving it stores it for Tor and closes the screen (BG2); bridges
 * for a chosen country (BG3).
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

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

    private fun tap(activity: BridgeConfigurationActivity, tag: String) {
        var found = false
        collect(findComposeRoot(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode) { n ->
            if (!found && n.config.getOrNull(SemanticsProperties.TestTag) == tag) {
                found = true
                n.config[SemanticsActions.OnClick].action?.invoke()
            }
        }
        assertTrue("no node tagged $tag", found)
        idle()
    }

    private fun findComposeRoot(v: View): ViewRootForTest {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) {
            runCatching { return findComposeRoot(v.getChildAt(i)) }
        }
        throw AssertionError("no Compose root under $v")
    }

    private fun collect(node: SemanticsNode, visit: (SemanticsNode) -> Unit) {
        visit(node)
        node.children.forEach { collect(it, visit) }
    }
}
