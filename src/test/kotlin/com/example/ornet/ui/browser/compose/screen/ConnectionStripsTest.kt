/*
 * Renders `ConnectionStrips` on its own in a bare `ComponentActivity` under a plain Application,
 * so no program setup runs. The test builds the shell state and every action callback by hand. It
 * idles the main looper so the composition runs, reads the shown text, and clicks the tagged
 * Connect button through `ListsTestKit`. It then counts how often the connect callback fired.
 */
package com.example.ornet.ui.browser.compose.screen

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.example.ornet.R
import com.example.ornet.ui.bookmarks.ListsTestKit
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
        // Only `onConnectClick` increments this. Every other callback is a no-op, so the count
        // reflects the Connect button alone.
        var connects = 0
        // The strip shows only when its visible flag is set, and its text comes from this string
        // resource.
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
        // `use` closes the controller when the block ends, so the activity is torn down even if an
        // assertion fails.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().use { controller ->
            controller.get().setContent { OrNetTheme { ConnectionStrips(state, actions) } }
            // Without this idle the composition has not run yet, and the checks would see no
            // strip.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(ListsTestKit.shows("VPN is not connected"))
            ListsTestKit.click("strip_not_connected_connect")
            // Exactly one call: a single tap must not fire the callback twice.
            assertEquals(1, connects)
        }
    }
}
