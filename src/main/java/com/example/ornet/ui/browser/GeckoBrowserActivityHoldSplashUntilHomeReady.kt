/*
 * Suspends the calling coroutine for one second, then sets the activity's splashHeld flag to
 * false.
 */
package com.example.ornet.ui.browser

import kotlinx.coroutines.delay

internal suspend fun GeckoBrowserActivity.holdSplashUntilHomeReady() {
    delay(1_000)
    splashHeld = false
}
