package com.example.ornet.ui.browser.compose.home.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap

/**
 * News thumbnail is loaded lazily.
 */
private suspend fun ProduceStateScope<ImageBitmap?>.loadNewsBitmap(
    context          : Context,
    source           : String,
    thumbnailPx      : Long,
    cacheKey         : String,
    failed           : MutableState<Boolean>,
) {

    //null = not loaded yet | non-null = already loaded, don't load again

    if (value != null)
        // A bitmap already produced is kept, so a re-run never loads it again.
        return
    val bitmap = glideBitmap(context, source, thumbnailPx, cacheKey, tryFaviconFallback = false)
    value = bitmap
    // A null result sets failed; value stays null, so a later run tries again.
    if (value == null) failed.value = true
}
