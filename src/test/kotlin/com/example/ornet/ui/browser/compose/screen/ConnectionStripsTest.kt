package com.example.ornet.ui.browser.compose.screen

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.compose.theme.OrNetTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The not-connected strip (BR15) names what is missing and its Connect action starts connecting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectionStripsTest {

    @Test
    fun notConnectedStripShowsReasonAndConnects() {
        var connects = 0
        val state = BrowserShellState().apply {
            notConnectedStripVisible = true
            notConnectedStripLabel = R.string.vpn_not_connected
        }
        val actions = BrowserShellActions(
            onSearchTextChange = {}, onSearchFocusChange = {}, onSearchSubmit = {},
            onActionIconClick = {}, onTorStatusClick = {}, onCancelClick = {}, onMenuFrameClick = {},
            onSwitchMode = {}, onCheckConnection = {}, onConnectClick = { connects++ },
            onConnectionStripClick = {}, onTroubleshootClick = {},
        )
        Robolectric.buildActivity(ComponentActivity::class.java).setup().use { controller ->
            controller.get().setContent { OrNetTheme { ConnectionStrips(state, actions) } }
            shadowOf(Looper.getMainLooper()).idle()
            val root = findComposeRoot(controller.get().window.decorView).semanticsOwner.unmergedRootSemanticsNode
            val texts = mutableListOf<String>()
            collect(root) { n -> n.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text } }
            assertTrue(texts.toString(), "VPN is not connected" in texts)

            collect(root) { n ->
                if (n.config.getOrNull(SemanticsProperties.TestTag) == "strip_not_connected_connect") {
                    n.config[SemanticsActions.OnClick].action?.invoke()
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, connects)
        }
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
