package com.example.ornet.ui.browsertab

import com.example.ornet.domain.repo.local.FrequentRepository
import com.example.ornet.domain.repo.local.SuggestionRepository
import com.example.ornet.ui.connecting.appComponent
import com.example.ornet.ui.connecting.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BM12's rules: a visit counts for the stored site its address contains, and home shows the four most visited, most first. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    @Test
    fun visitsCountPerSiteAndTheMostVisitedComeFirst() {
        val db = appComponent().provideAppDatabaseProvider.get()
        val model = HomeViewModel(
            SuggestionRepository(db.suggestionDao()), FrequentRepository(db.frequentsDao()),
            appComponent().provideSettingsRepositoryModuleProvider.get(),
        )
        var posts = 0
        model.frequentSites.observeForever { posts++ }
        // The model's own first load posts once; a visit counted before it arrives would be answered by it.
        waitUntil("the first frequent list") { posts == 1 }
        fun visit(url: String) {
            val before = posts
            model.addInFrequent(url, url.substringAfter("//"))
            waitUntil("the frequent list after $url") { posts > before }
        }
        visit("https://a.org")
        repeat(3) { visit("https://b.org") }
        visit("https://c.org")
        visit("https://c.org/page")          // counts for c.org
        repeat(5) { visit("https://d.org") } // passes the fourth visit
        visit("https://e.org")

        assertEquals(5, runBlocking { model.frequentRepository.getAllFrequentSites() }.size)
        assertEquals(listOf("https://d.org", "https://b.org", "https://c.org"), model.frequentSites.value!!.take(3).map { it.address })
        assertEquals(4, model.frequentSites.value!!.size)
    }
}
