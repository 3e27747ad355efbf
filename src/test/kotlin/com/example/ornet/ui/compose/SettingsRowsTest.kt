package com.example.ornet.ui.compose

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
        Robolectric.buildActivity(ComponentActivity::class.java).setup().use { controller ->
            controller.get().setContent { OrNetTheme { SettingsCard(items) } }
            shadowOf(Looper.getMainLooper()).idle()
            val root = findComposeRoot(controller.get().window.decorView).semanticsOwner.unmergedRootSemanticsNode
            val disabled = mutableMapOf<String, Boolean>()
            collect(root) { n ->
                val tag = n.config.getOrNull(SemanticsProperties.TestTag)
                if (tag in setOf("on", "off")) {
                    disabled[tag!!] = SemanticsProperties.Disabled in n.config
                    if (tag == "on") n.config[SemanticsActions.OnClick].action?.invoke()
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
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
            val root = findComposeRoot(controller.get().window.decorView).semanticsOwner.unmergedRootSemanticsNode
            collect(root) { n ->
                if (n.config.getOrNull(SemanticsProperties.TestTag) == "option_list_row_2") {
                    n.config[SemanticsActions.OnClick].action?.invoke()
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(2), picked)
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
