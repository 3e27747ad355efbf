/*
 * Suspends one second, then clears splashHeld so WarmUpIdleHandler can run tab warm-up.
 */
package com.example.ornet.ui.browser

import kotlinx.coroutines.delay

suspend fun GeckoBrowserActivity.holdSplashUntilHomeReady() {
    delay(1000L)
    splashHeld = false
}
