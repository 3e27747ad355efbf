package com.example.ornet.domain.repo.local

import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.connecting.appComponent
import com.example.ornet.ui.connecting.await
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.UserPrefs
import com.obroria.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * SS1: live suggestions come from the selected engine's service (answered by the stand-in through its proxy) and
 * are read in that service's reply form; in Tor mode none is asked.
 */
@RunWith(RobolectricTestRunner::class)
class SearchSuggestionRepositoryTest {
    private val server = BackendServer().also { it.start() }

    @After
    fun stop() = server.stop()

    private fun answer(q: String) = listOf(q, "$q news", "$q meaning", "$q weather")

    @Test
    fun eachEngineIsReadInItsOwnFormAndTorModeAsksNoService() {
        val repository = appComponent().provideSearchSuggestionRepositoryProvider.get()
        UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
        UserPrefs.secureBrowsing(false)
        // Bing and DuckDuckGo (also Startpage's) answer [query, [suggestions]]; Yahoo answers {gossip: {results: [{key}]}}.
        for ((engine, q) in listOf("Bing" to "alpha", "Yahoo" to "bravo", "DuckDuckGo" to "charlie", "Startpage" to "delta")) {
            PreferenceSettings.selectedDefaultEngine = engine
            assertEquals(engine, answer(q), await { repository.getSearchSuggestion(q) })
        }
        // Secure browsing takes DuckDuckGo's onion variant.
        UserPrefs.secureBrowsing(true)
        PreferenceSettings.selectedDefaultEngine = "DuckDuckGo"
        assertEquals(answer("echo"), await { repository.getSearchSuggestion("echo") })

        // In Tor mode the query never leaves: the service, asked later, has not seen it among earlier queries.
        UserPrefs.saveConnectionMode(ConnectionMode.TOR)
        assertEquals(emptyList<String>(), await { repository.getSearchSuggestion("foxtrot") })
        UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
        PreferenceSettings.selectedDefaultEngine = "Bing"
        assertEquals(answer("fox"), await { repository.getSearchSuggestion("fox") })
    }
}
