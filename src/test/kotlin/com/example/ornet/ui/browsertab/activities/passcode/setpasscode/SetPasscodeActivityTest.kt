/*
 * Checks SetPasscodeActivity on a device reported secure through the shadowed KeyguardManager.
 * Pressing the Compose button tagged "set_passcode_done" should store the system passcode, type 0,
 * and close the screen. The click helper locates the Compose root inside the decor view, searches
 * its unmerged semantics tree for the test tag and invokes that node's click action directly.
 */
package com.example.ornet.ui.browsertab.activities.passcode.setpasscode

import android.app.KeyguardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.ornet.util.PasscodePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** PC2 through its screen: with a device lock, Done sets the system passcode and closes. */
@RunWith(RobolectricTestRunner::class)
class SetPasscodeActivityTest {

    @Test
    fun doneSetsTheSystemPasscode() {
        val context = RuntimeEnvironment.getApplication()
        // A secure device makes the system passcode available, and that is what Done then stores.
        shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(true)
        val activity = Robolectric.buildActivity(SetPasscodeActivity::class.java).setup().get()
        // Lets Compose compose the screen before its semantics tree is searched.
        shadowOf(Looper.getMainLooper()).idle()

        click(activity.window.decorView, "set_passcode_done")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, PasscodePreferences.passcodeType)
        assertTrue(activity.isFinishing)
    }

    private fun click(decor: View, tag: String) {
        // Returns the first view, depth-first, that is itself a Compose test root, checking
        // children in index order. Null means no Compose content was found.
        fun root(v: View): ViewRootForTest? =
            v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Depth-first search for the first node whose TestTag equals the tag. The node is checked
        // before its children.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: n.children.firstNotNullOfOrNull(::find)
        // The unmerged tree keeps nodes whose tags would otherwise be merged into a parent. A
        // missing root fails on !!, and a missing node fails with the tag's name.
        val node = find(root(decor)!!.semanticsOwner.unmergedRootSemanticsNode) ?: error("no node $tag")
        // Reading OnClick throws if the node has no click action. The action's Boolean result is
        // ignored.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
