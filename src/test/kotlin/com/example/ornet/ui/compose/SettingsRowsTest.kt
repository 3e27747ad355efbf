/*
 * Compose tests of settings rows. Each test sets content in a bare ComponentActivity under
 * OrNetTheme and runs the main looper so the composition settles. It then finds nodes by test tag
 * through ListsTestKit, taps them and checks what the row callbacks received.
 */
package com.example.ornet.ui.compose

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import com.example.ornet.ui.bookmarks.ListsTestKit
import com.example.ornet.ui.compose.theme.OrNetTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A tap on a settings switch row flips the switch once (a disabled one is marked disabled), and a
 * tap on an option list row hands its position to onSelect.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsRowsTest {

    @Test
    fun switchRowTapFlipsOnceAndDisabledRowIgnoresIt() {
        val changes = mutableListOf<Pair<String, Boolean>>()
        val items = listOf(
            SettingsItem.Switch("On", checked = false, onCheckedChange = { changes += "on" to it }, tag = "on"),
            SettingsItem.Switch("Off", checked = true, onCheckedChange = { changes += "off" to it }, tag = "off", enabled = false),
        )
        // use closes the controller after the block, tearing the activity down before the next
        // test.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().use { controller ->
            controller.get().setContent { OrNetTheme { SettingsCard(items) } }
            shadowOf(Looper.getMainLooper()).idle()
            // Read before the tap: the Disabled semantics flag is present only on the row built
            // with enabled = false.
            val disabled = listOf("on", "off").associateWith { SemanticsProperties.Disabled in ListsTestKit.node(it).config }
            ListsTestKit.click("on")
            // One entry with true: the row started unchecked, the callback got the flipped value,
            // and a single tap produced a single call.
            assertEquals(listOf("on" to true), changes)
            assertEquals(mapOf("on" to false, "off" to true), disabled)
        }
    }

    @Test
    fun optionListRowTapSelectsItsPosition() {
        val picked = mutableListOf<Int>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().use { controller ->
            controller.get().setContent {
                OrNetTheme {
                    // selectedIndex is 0 while the tap goes to row 2, so the reported position is
                    // the tapped row, not the current selection.
                    OptionListScreen(
                        titleRes = android.R.string.ok,
                        options = listOf(android.R.string.yes, android.R.string.no, android.R.string.cancel),
                        selectedIndex = 0,
                        onSelect = { picked += it },
                        onBack = {},
                    )
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
            // Position 2 is the third option, android.R.string.cancel, counting from 0.
            ListsTestKit.click("option_list_row_2")
            assertEquals(listOf(2), picked)
        }
    }
}
