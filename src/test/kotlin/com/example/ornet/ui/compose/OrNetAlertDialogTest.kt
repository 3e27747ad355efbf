/*
 * Robolectric test of OrNetAlertDialog restore keys. One keyed dialog is closed through its
 * positive button and another is left showing, then the activity is recreated. reopen must report
 * only the open key, and only on its first call.
 */
package com.example.ornet.ui.compose

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A keyed dialog left open when its screen is recreated is handed back; one the user closed is not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrNetAlertDialogTest {

    @Test
    fun openDialogComesBackAfterRecreationAndAClosedOneDoesNot() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        // Starts at 0, unlike BUTTON_POSITIVE (-1), so the later check proves the listener ran
        // with that button's value.
        var clicked = 0
        OrNetAlertDialog.Builder(controller.get())
            .setRestoreKey("closed")
            .setTitle("Title")
            .setPositiveButton("OK") { _, which -> clicked = which }
            .show()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked)

        val open = OrNetAlertDialog.Builder(controller.get()).setRestoreKey("open").setMessage("Message").show()
        assertEquals(true, open.isShowing)

        // Recreation destroys and rebuilds the activity; controller.get() then gives the new
        // instance that reopen is called with.
        controller.recreate()
        val keys = mutableListOf<String>()
        OrNetAlertDialog.reopen(controller.get()) { keys += it }
        assertEquals(listOf("open"), keys)

        // Handed back once only.
        OrNetAlertDialog.reopen(controller.get()) { keys += it }
        // A second reopen adds nothing, so the first call uses up the key.
        assertEquals(listOf("open"), keys)
        assertFalse(keys.contains("closed"))
    }
}
