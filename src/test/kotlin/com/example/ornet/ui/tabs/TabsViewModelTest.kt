package com.example.ornet.ui.tabs

import android.content.Context
import androidx.room.Room
import com.example.ornet.common.constants.Constants
import com.example.ornet.data.local.AppDatabase
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.domain.repo.local.TabsRepository
import com.example.ornet.ui.bookmarks.ListsTestKit
import com.example.ornet.util.SharedPreferencesHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    private val model = TabsViewModel(TabsRepository(db.tabsDao()), CoroutineScope(Dispatchers.IO))

    @After
    fun close() = db.close()

    private fun ids() = model.liveTabs.value.orEmpty().map { it.tabId }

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
}
