package com.example.ornet.ui.tabs

import android.content.Context
import android.os.Looper
import androidx.room.Room
import com.example.ornet.common.constants.Constants
import com.example.ornet.data.local.AppDatabase
import com.example.ornet.data.local.tabs.PrivateTab
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.domain.repo.local.TabsRepository
import com.example.ornet.ui.bookmarks.ListsTestKit
import com.example.ornet.util.SharedPreferencesHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Closing tabs in the tab switcher (TB4) through TabsViewModel over the app's tab table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TabsViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    // The tab preferences the repository reads, as the application sets them up at start.
    init {
        SharedPreferencesHelper.init(context)
    }

    private val scope = CoroutineScope(Dispatchers.IO)
    private val model = TabsViewModel(TabsRepository(db.tabsDao()), scope)

    @After
    fun close() = db.close()

    private fun ids() = model.liveTabs.value.orEmpty().map { it.tabId }

    /** Waits for the work the model launched in its outside scope: deletions and the picks they post. */
    private fun settle() = runBlocking { scope.coroutineContext.job.children.toList().joinAll() }

    private fun close(id: String) {
        model.normalSelectedTab = id
        model.deleteTAb(model.liveTabs.value!!.first { it.tabId == id })
    }

    @Test
    fun closingTheShownTabSelectsANeighbourAndTheLastTabIsReplaced() {
        Constants.IS_PRIVATE_TAB = false
        runBlocking {
            listOf("a" to 3, "b" to 2, "c" to 1).forEach { (id, position) ->
                db.tabsDao().insertTab(TabEntity(id, position = position))
            }
        }
        val picked = mutableListOf<String>()
        model.liveTabs.observeForever {}
        model.newNormalTabAfterDeletion.observeForever { picked += it.tabEntity.tabId }
        ListsTestKit.waitUntil { ids() == listOf("a", "b", "c") }

        // A middle tab hands the selection to the next one, the last tab to the previous one.
        close("b")
        ListsTestKit.waitUntil { ids() == listOf("a", "c") && picked.size == 1 }
        close("c")
        ListsTestKit.waitUntil { ids() == listOf("a") && picked.size == 2 }
        assertEquals(listOf("c", "a"), picked)

        // Closing the only normal tab leaves a fresh one in its place, never an empty list.
        close("a")
        ListsTestKit.waitUntil { ids().size == 1 && ids() != listOf("a") }
        assertEquals(2, picked.size)
    }

    @Test
    fun aTabIsClosedWhileTheSelectedIdNamesNoTab() {
        Constants.IS_PRIVATE_TAB = false
        runBlocking {
            db.tabsDao().insertTab(TabEntity("a", position = 2))
            db.tabsDao().insertTab(TabEntity("b", position = 1))
        }
        model.liveTabs.observeForever {}
        ListsTestKit.waitUntil { ids() == listOf("a", "b") }

        model.normalSelectedTab = ""
        model.deleteTAb(model.liveTabs.value!!.first { it.tabId == "b" })
        settle()
        assertNull(db.tabsDao().tab("b"))
        ListsTestKit.waitUntil { ids() == listOf("a") }
    }

    @Test
    fun closingTheLastPrivateTabPicksNoTab() {
        Constants.IS_PRIVATE_TAB = true
        try {
            PrivateTab.addNewTab(TabEntity("p"))
            val picked = mutableListOf<String>()
            model.newPrivateTabAfterDeletion.observeForever { picked += it.tabEntity.tabId }
            ListsTestKit.waitUntil { model.privateTabs.value.orEmpty().map { it.tabId } == listOf("p") }

            model.privateSelectedTab = "p"
            model.deleteTAb(model.privateTabs.value!!.single())
            settle()
            ListsTestKit.waitUntil { model.privateTabs.value.orEmpty().isEmpty() }
            assertEquals(emptyList<String>(), picked)
        } finally {
            Constants.IS_PRIVATE_TAB = false
            // The in-memory list is posted: delivered here, so no post is left pending.
            PrivateTab.deleteAllTab()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
