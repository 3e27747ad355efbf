package com.example.ornet.ui.connecting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.ornet.util.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The connection panel (TR1) opens by its intent and its options (TR12) are stored as tapped. */
@RunWith(RobolectricTestRunner::class)
class ConnectingActivityTest {

    @Test
    fun panelOptionsAreStoredAndConnectOnLaunchPicksOneMode() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(ConnectingActivity::class.java, Intent(app, ConnectingActivity::class.java)).setup().use { controller ->
            idle()
            val activity = controller.get()
            assertTrue("Tor card shown", tap(activity, "tor_connect_switch", click = false))

            tap(activity, "vpn_connect_on_launch_switch")
            assertTrue(UserPrefs.vpnConnectOnLaunch())
            // Tor on launch takes over: only one mode connects at start.
            tap(activity, "tor_connect_on_launch_switch")
            assertTrue(UserPrefs.torConnectOnLaunch())
            assertFalse(UserPrefs.vpnConnectOnLaunch())
            assertTrue(activity.uiState.torConnectOnLaunchChecked)
            assertFalse(activity.uiState.vpnConnectOnLaunchChecked)

            val before = UserPrefs.showPanelOnStart()
            tap(activity, "show_panel_on_startup_switch")
            assertEquals(!before, UserPrefs.showPanelOnStart())
        }
    }

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    /** Finds the node tagged [tag]; taps it when [click]. */
    private fun tap(activity: ConnectingActivity, tag: String, click: Boolean = true): Boolean {
        val root = findComposeRoot(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode
        var found = false
        collect(root) { n ->
            if (!found && n.config.getOrNull(SemanticsProperties.TestTag) == tag) {
                found = true
                if (click) n.config[SemanticsActions.OnClick].action?.invoke()
            }
        }
        assertTrue("no node tagged $tag", found)
        idle()
        return found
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
