package com.example.ornet.ui.browser.compose.home.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntSize

/**
 * News thumbnail is loaded lazily.
 */
internal suspend fun ProduceStateScope<ImageBitmap?>.loadNewsBitmap(
    context          : Context,
    source           : String,
    thumbnailPx      : IntSize,
    cacheKey         : String,
    failed           : MutableState<Boolean>,
) {

    //null = not loaded yet | non-null = already loaded, don't load again

    if (value != null)
        // A bitmap already produced is kept, so a re-run never loads it again.
        return
    val bitmap = context.glideBitmap(source, thumbnailPx, cacheKey, false)
    value = bitmap
    // A null result sets failed; value stays null, so a later run tries again.
    if (value == null) failed.value = true
}
