/*
 * Returns only after two successive withFrameNanos callbacks, so it needs a frame clock in the
 * coroutine context.
 */
package com.example.ornet.ui.browser

import androidx.compose.runtime.withFrameNanos

internal suspend fun animateStripTabs() {
    // Waits two frames.
    repeat(2) { withFrameNanos {} }
}
