/*
 * Tests the onion check, in both its extension and plain function forms, and the check that
 * separates web addresses from search phrases.
 */
package com.example.ornet.common.ext

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Onion addresses are told by their host, and search words are told apart from web addresses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StringExtTest {

    @Test
    fun onionSiteIsJudgedByTheHost() {
        assertTrue("http://duckduckgogg42xjoc72x3sjasowoarfbgcmvfimaftt6twagswzczad.onion/".isOnionSite())
        // Without a scheme, and with a port after the host, the address still counts as onion.
        assertTrue(isOnionSite("abc.onion:8080/path"))
        // A path ending in .onion, or an onion label before the domain, does not count; only the
        // end of the host decides.
        assertFalse("https://example.com/about.onion".isOnionSite())
        assertFalse("https://onion.example.com".isOnionSite())
    }

    @Test
    fun webAddressesAreToldApartFromSearchWords() {
        assertTrue("example.com".isWebAddress())
        assertTrue("https://www.example.org/a?b=c".isWebAddress())
        assertFalse("how to bake bread".isWebAddress())
    }
}
