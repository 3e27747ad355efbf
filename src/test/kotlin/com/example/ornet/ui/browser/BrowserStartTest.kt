package com.example.ornet.ui.browser

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BR1: the browser starts as the program starts it and shows the home page. */
@RunWith(RobolectricTestRunner::class)
class BrowserStartTest {
    private val b = BrowserTestSupport()

    @Before fun setUp() { b.start() }

    @After fun tearDown() = b.stop()

    @Test
    fun browserStartsAndShowsTheHomePage() {
        assertFalse(b.activity.isFinishing)
        assertNotNull(b.texts().toString(), b.tagged("home_search_bar"))
    }
}
