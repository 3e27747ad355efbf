package com.example.ornet.ui.connecting.torCountries

import android.app.Activity
import android.content.Intent
import com.example.ornet.common.torconnection.tapTag
import com.example.ornet.common.torconnection.waitUntil
import com.example.ornet.ui.connecting.util.ConnectionPreferences
import java.util.Locale
import org.brarovio.android.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** TR4: the exit country picked on the Tor countries screen is stored for Tor and handed back to the panel. */
@RunWith(RobolectricTestRunner::class)
class TorCountriesActivityTest {

    @Test
    fun pickedCountryBecomesTheExitAndTheScreenReturnsOk() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(TorCountriesActivity::class.java, Intent(app, TorCountriesActivity::class.java)).setup().use { controller ->
            val activity = controller.get()
            // Row 0 is "any country"; Belgium is row 3 (code 2).
            tapTag(activity, "tor_country_row_3")
            assertEquals("BE", Prefs.getExitNodes())
            assertEquals(Locale("", "BE").displayCountry, ConnectionPreferences.currentCountry())
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            waitUntil { activity.isFinishing }
        }
    }
}
