/*
 * Drives the country request screen in Robolectric against a server from startBackend. It waits
 * for the country list to show and taps one country. It then polls until the server has counted
 * exactly one request for that name and the app's preferences hold its two-letter code.
 */
package com.example.ornet.ui.connecting.vpn.request

import android.content.Intent
import com.example.ornet.common.torconnection.shownTexts
import com.example.ornet.common.torconnection.startBackend
import com.example.ornet.common.torconnection.tapText
import com.example.ornet.common.torconnection.waitUntil
import com.example.ornet.util.UserPrefs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** VP4: a country not offered is requested once; the backend counts it and the app remembers it. */
@RunWith(RobolectricTestRunner::class)
class RequestCountryActivityTest {

    @Test
    fun tappedCountryIsCountedByTheBackendAndRemembered() {
        val app = RuntimeEnvironment.getApplication()
        // The server is stopped in the finally block, so a failed wait does not leave it running
        // for later tests.
        val server = startBackend(app)
        try {
            Robolectric.buildActivity(RequestCountryActivity::class.java, Intent(app, RequestCountryActivity::class.java)).setup().use { controller ->
                val activity = controller.get()
                // The list is only tapped once the name is on screen, so the tap cannot run before
                // the screen has filled its list.
                waitUntil { "Afghanistan" in shownTexts(activity) }
                tapText(activity, "Afghanistan")
                // The count must be exactly 1, so a duplicate request from one tap fails the wait.
                // The preferences are checked for the code AF, not the shown name.
                waitUntil { server.countryRequests["Afghanistan"] == 1 }
                waitUntil { "AF" in UserPrefs.requestedCountries() }
            }
        } finally {
            server.stop()
        }
    }
}
