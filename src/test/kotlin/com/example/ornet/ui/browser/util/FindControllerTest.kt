/*
 * Loads real HTML into a GeckoSession through a data URI, hands the session to the shared
 * `FindController`, and records every `(current, total)` pair it reports. Results are delivered on
 * the main looper, so the test idles the looper before reading them.
 */
package com.example.ornet.ui.browser.util

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.GeckoSession
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Find in page (BR4): matches are counted in the loaded page, next/previous wrap, clear resets to 0 of 0. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FindControllerTest {

    /**
     * Blocks for up to 60 seconds, sleeping and idling the main looper until `onPageStop` fires.
     * After that time it returns the session even if the page never stopped.
     */
    private fun loadedSession(html: String): GeckoSession {
        var stopped = false
        val session = GeckoSession()
        session.progressDelegate = object : GeckoSession.ProgressDelegate {
            override fun onPageStop(session: GeckoSession, success: Boolean) {
                stopped = true
            }
        }
        session.loadUri("data:text/html,$html")
        val end = System.currentTimeMillis() + 60_000
        while (!stopped && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return session
    }

    @Test
    fun findStepsThroughMatchesAndClearResets() {
        val results = mutableListOf<Pair<Int, Int>>()
        // `onResult` is global to `FindController`, so this list collects every report made after
        // this point.
        FindController.onResult = { current, total -> results.add(current to total) }
        FindController.setSession(loadedSession("<title>Pets</title><p>Cat, dog and another cat</p>"))

        // "Cat" and "cat" both match, giving a total of 2. Trace: find gives 1/2, forward 2/2,
        // forward wraps to 1/2, backward wraps to 2/2.
        FindController.find("cat")
        FindController.forward()
        FindController.forward()
        FindController.backward()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1 to 2, 2 to 2, 1 to 2, 2 to 2), results)

        FindController.clear()
        FindController.forward()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0 to 0, results.last())
        // Four results came before; clear and the forward after it add just one more, which is 0
        // of 0.
        assertEquals(5, results.size)
    }
}
