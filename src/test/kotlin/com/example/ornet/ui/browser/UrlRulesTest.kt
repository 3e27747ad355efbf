/*
 * Checks the address bar's rules by calling `getUrl` and `isOnionSite` directly, with no activity
 * involved. `PreferenceSettings` is shared state, and the first test changes the engine URL
 * partway through.
 */
package com.example.ornet.ui.browser

import com.example.ornet.common.ext.getUrl
import com.example.ornet.common.ext.isOnionSite
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the address bar rests on (BR2, BR16): address or search, the engine's URL, onion hosts. */
@RunWith(RobolectricTestRunner::class)
class UrlRulesTest {

    @Test
    fun addressOrSearchWithTheChosenEngine() {
        // Surrounding spaces are trimmed, and a bare host gets https.
        assertEquals("https://example.com/x", getUrl(" example.com/x ", torProxy = false))
        // An address that already has a scheme is kept as it is.
        assertEquals("http://example.com", getUrl("http://example.com", torProxy = false))
        // No engine chosen yet: DuckDuckGo, the words form-encoded.
        assertEquals("https://duckduckgo.com/?q=red+kittens+%26+dogs", getUrl("red kittens & dogs", torProxy = false))
        // From here on, text that is not an address goes to this prefix, with the words appended.
        PreferenceSettings.selectedDefaultSearchEngineUrl = "https://www.bing.com/search?q="
        assertEquals("https://www.bing.com/search?q=kittens", getUrl("kittens", torProxy = false))
    }

    @Test
    fun onionHostsOnlyPlainHttpThroughTor() {
        val onion = "duckduckgogg42xjoc72x3sjasowoarfbgcmvfimaftt6twagswzczad.onion"
        // Through Tor an onion host gets plain http; without Tor it gets https.
        assertEquals("http://$onion", getUrl(onion, torProxy = true))
        assertEquals("https://$onion", getUrl(onion, torProxy = false))
        assertTrue("https://$onion:443/path".isOnionSite())
        // Only the host decides: "onion" as a subdomain label or ".onion" in the path does not
        // count.
        assertFalse("https://onion.example.com/a.onion".isOnionSite())
    }
}
