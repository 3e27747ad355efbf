package com.example.ornet.ui.browser.compose.home

import com.example.ornet.ui.browser.BrowserTestSupport
import com.example.ornet.ui.connecting.appComponent
import com.example.ornet.ui.connecting.await
import com.example.ornet.ui.connecting.tap
import com.example.ornet.ui.connecting.texts
import com.example.ornet.ui.connecting.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** BR1: the browser's home page shows the favourites and recommended sites of the fetched settings, and a tile opens its site. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class HomePageTest {
    private val b = BrowserTestSupport()

    @After
    fun tearDown() = b.stop()

    @Test
    fun theHomePageShowsItsSectionsAndATileOpensItsSite() {
        b.start()
        await { appComponent().provideSettingsRepositoryModuleProvider.get().getServerSettings(null) }
        b.idle(500)
        // Robolectric draws no window and Compose lays its lists out when drawn, so the first start's
        // home list misses the sites that load later; the activity restarted once (as after a
        // configuration change) lays it out with them.
        b.controller.recreate()
        b.idle(1500)
        val activity = b.activity
        waitUntil("the favourite and recommended tiles", { texts(activity) }) {
            texts(activity).containsAll(listOf("Wikipedia", "DuckDuckGo", "Add a site", "OpenStreetMap"))
        }
        assertEquals(listOf("Wikipedia", "OpenStreetMap"), activity.homeUiState.recommendedSites.map { it.name })

        tap(activity, text = "OpenStreetMap")
        assertFalse(activity.shell.homeVisible)
    }
}
