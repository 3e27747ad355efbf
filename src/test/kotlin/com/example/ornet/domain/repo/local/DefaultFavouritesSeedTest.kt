package com.example.ornet.domain.repo.local

import com.example.ornet.application.AppHost
import com.example.ornet.ui.connecting.appComponent
import com.example.ornet.ui.connecting.await
import com.example.ornet.ui.connecting.waitUntil
import com.example.ornet.util.FirstTimeAppRunSharedPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** BM11: the backend settings' free sites (t.a.f) become home favourites once, however often the settings are fetched. */
@RunWith(RobolectricTestRunner::class)
class DefaultFavouritesSeedTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = AppHost.backend(app)

    @After
    fun stop() = server.stop()

    @Test
    fun theSettingsSeedTheFavouritesOnce() {
        val settings = appComponent().provideSettingsRepositoryModuleProvider.get()
        val db = appComponent().provideAppDatabaseProvider.get()
        fun stored() = db.query("SELECT url FROM suggestions ORDER BY url", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        await { settings.getServerSettings(null) }
        waitUntil("the seed stored") { FirstTimeAppRunSharedPreference.isSuggestionsSavedInDB() }
        assertEquals(listOf("https://duckduckgo.com", "https://www.wikipedia.org"), stored())

        // The next start fetches the settings again: the flag, set after the insert, stops a second seed at once.
        await { settings.getServerSettings(null) }
        assertEquals(listOf("https://duckduckgo.com", "https://www.wikipedia.org"), stored())
    }
}
