/*
 * Runs two GeckoBrowserManager paths against real settings: the on-exit cleanup over an in-memory
 * Room database, and the copy of privacy switches into Gecko preferences. The cleanup test writes
 * one history row and one search and turns on only the history switch. It then polls until the
 * history is gone and checks that the search survived.
 */
package com.example.ornet.util

import android.content.Context
import androidx.room.Room
import com.example.ornet.data.local.AppDatabase
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.domain.repo.local.HistoryRepository
import com.example.ornet.domain.repo.local.SearchedHistoryRepository
import com.example.ornet.domain.repo.local.TabsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.GeckoPreferenceController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GeckoBrowserManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the tests call the repositories directly from the
     * blocking test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /** Only the stores whose "on exit" switch is on are cleared at the next start. */
    @Test
    fun clearAfterExitClearsOnlyWhatTheSettingsName() = runBlocking {
        SettingsPreference.init(context)
        SharedPreferencesHelper.init(context)
        SettingsPreference.setClearHistoryOnExit(true)
        SettingsPreference.setClearSearchSuggestionsOnExit(false)
        val history = HistoryRepository(db.historyDao())
        val searches = SearchedHistoryRepository(db.searchedHistoryDao())
        history.insertHistory(HistoryEntity(0, "A", "https://a.org", "d1", "10:00", 1_000))
        searches.insertSearchedHistory(SearchedHistory(0, "cats", 1_000))

        // The clearing finishes asynchronously, so the lines below poll for up to 60 seconds
        // before asserting.
        GeckoBrowserManager.clearAfterExitTheApp(TabsRepository(db.tabsDao()), history, searches)

        val end = System.currentTimeMillis() + 60_000
        while (history.getAllHistory().isNotEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(0, history.getAllHistory().size)
        // Search suggestions were set not to clear, so the one saved search stays.
        assertEquals(listOf("cats"), searches.getAllSearchedHistory().map { it.title })
    }

    /** The privacy switches reach Gecko's prefs: fingerprinting resisted, WebRTC blocked. */
    @Test
    fun fingerprintProtectionFollowsTheSettings() {
        SettingsPreference.init(context)
        SettingsPreference.setFingerPrinting(true)
        SettingsPreference.setWebRtc(true)
        // With both switches on, resistFingerprinting is expected to be true and the peer
        // connection pref false, so the WebRTC switch is what blocks it.
        GeckoBrowserManager.applyFingerprintProtection()
        assertEquals(true, GeckoPreferenceController.getGeckoPref("privacy.resistFingerprinting"))
        assertEquals(false, GeckoPreferenceController.getGeckoPref("media.peerconnection.enabled"))
    }
}
