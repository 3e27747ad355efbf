package com.example.ornet.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Site names drop scheme, path and a leading "www."; text without a host stays as it is. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DomainNameExtractorTest {

    @Test
    fun baseDomainOfAddressesAndOtherText() {
        assertEquals("example.com", DomainNameExtractor.getBaseDomain("https://www.Example.com/a?b=c"))
        assertEquals("news.example.org", DomainNameExtractor.getBaseDomain("news.example.org/today"))
        assertEquals("", DomainNameExtractor.getBaseDomain(null))
        assertEquals("about:blank", DomainNameExtractor.getBaseDomain("about:blank"))
    }
}
