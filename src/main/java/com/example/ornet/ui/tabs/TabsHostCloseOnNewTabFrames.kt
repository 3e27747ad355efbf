/*
 * Suspends across two frames; needs a MonotonicFrameClock in the coroutine context.
 */
package com.example.ornet.ui.tabs

import androidx.compose.runtime.withFrameNanos

private suspend fun awaitFrames() {
    repeat(2) { withFrameNanos {} }
}
