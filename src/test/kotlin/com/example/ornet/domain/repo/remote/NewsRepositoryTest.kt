/*
 * Checks NewsRepository against a local BackendServer started for each test and stopped in @After.
 * Because the fields run in order, the server's address is saved as the app's base URL before the
 * repository is created. One category page is read first, then the mixed feed.
 */
package com.example.ornet.domain.repo.remote

import com.example.ornet.ui.connecting.await
import com.obroria.backend.BackendServer
import com.obroria.plib.utils.BaseUrlManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The home page's news feed through the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer().also { BaseUrlManager.saveBaseUrl(context, it.start()) }
    private val news = NewsRepository(context)

    @After
    fun stop() = server.stop()

    @Test
    fun aCategoryComesOnePageAtATimeAndTheFeedMixesCategories() {
        // single() fails unless page "1" of the category holds exactly one post group.
        val page = await { news.getNewsWithCategory("Technology", "1") }.posts.single()
        assertEquals("Technology", page.cat)
        assertTrue(page.news.isNotEmpty() && page.news.all { it.category == "Technology" })
        // totalRecords counts the whole category, so it can be no smaller than one page of it.
        assertTrue(page.totalRecords >= page.news.size)

        val feed = await { news.getNews() }
        // More than one distinct cat shows that the feed is not a single category.
        assertTrue(feed.map { it.cat }.distinct().size > 1)
    }
}
