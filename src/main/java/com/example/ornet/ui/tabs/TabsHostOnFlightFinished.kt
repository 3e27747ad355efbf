/*
 * Ends the morph's flight by setting its picture to fade on the main thread, first waiting for the
 * reveal when a tab is opening.
 */
package com.example.ornet.ui.tabs

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun TabsHost.onFlightFinished(
    willOpen: Boolean,
    firstReveal: CompletableDeferred<Unit>,
) {
    if (willOpen) {
        // Waits at most one second, and on timeout the fade starts anyway.
        withTimeoutOrNull(1000) { firstReveal.await() }
    }
    if (morph.morphBitmap != null) {
        // Short pause before the picture starts fading.
        delay(100)
    }
    withContext(Dispatchers.Main) { morph.pictureFading = true }
}
