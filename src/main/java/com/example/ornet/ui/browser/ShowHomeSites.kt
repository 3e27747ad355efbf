package com.example.ornet.ui.browser

import com.example.ornet.ui.browser.compose.home.screen.preloadHomeFavicons

// Keeps the splash screen up until the home favicons have been preloaded.
private suspend fun GeckoBrowserActivity.showHomeSites(addresses: ArrayList<String>) {
    preloadHomeFavicons(applicationContext, addresses)
    // Cleared only after preloading returns, so a throw or cancellation leaves the splash held.
    splashHeld = false
}
