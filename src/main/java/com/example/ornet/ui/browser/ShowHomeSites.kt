package com.example.ornet.ui.browser

import com.example.ornet.ui.browser.compose.home.screen.preloadHomeFavicons

// Keeps the splash screen up until the home favicons have been preloaded.
internal suspend fun GeckoBrowserActivity.showHomeSites(addresses: ArrayList<String>) {
    applicationContext.preloadHomeFavicons(addresses)
    // Cleared only after preloading returns, so a throw or cancellation leaves the splash held.
    splashHeld = false
}
