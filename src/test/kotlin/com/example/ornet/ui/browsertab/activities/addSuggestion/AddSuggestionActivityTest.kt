/*
 * Opens the add-favourite activity with an explicit intent, fills in its title and address fields,
 * and taps save. It waits until the activity finishes, then checks the toast text and the row
 * written to the suggestions table through raw SQL. Idling after setup and after typing lets
 * queued main-thread work run before each check.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.example.ornet.ui.connecting.appComponent
import com.example.ornet.ui.connecting.idle
import com.example.ornet.ui.connecting.waitUntil
import com.ornet.torbrowser.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** BM9: the legacy add-favourite screen stores the typed site in the favourites table and closes. */
@RunWith(RobolectricTestRunner::class)
class AddSuggestionActivityTest {
    /**
     * The application context that builds the explicit intent for the activity.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun savingATypedSiteStoresItAndCloses() {
        val activity = Robolectric.buildActivity(AddSuggestionActivity::class.java, Intent(app, AddSuggestionActivity::class.java)).setup().get()
        idle()
        activity.findViewById<EditText>(R.id.edtTitle)!!.setText("Example")
        activity.findViewById<EditText>(R.id.edtAddress)!!.setText("https://example.org")
        // Lets the work queued by the text changes run before the save button's enabled state is
        // checked.
        idle()
        val save = activity.findViewById<TextView>(R.id.tvSave)!!
        assertTrue(save.isEnabled)
        save.performClick()

        val db = appComponent().provideAppDatabaseProvider.get()
        // Reads url and title pairs straight from the table, so the test checks what was stored,
        // not what the screen shows.
        fun stored() = db.query("SELECT url, title FROM suggestions WHERE url = 'https://example.org'", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
        }
        // The activity finishing marks the save as done, so the toast and the row are checked only
        // after this.
        waitUntil("the screen closed") { activity.isFinishing }
        // The toast puts the typed title before a fixed phrase.
        assertEquals("Example has added", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("https://example.org" to "Example"), stored())
    }
}
