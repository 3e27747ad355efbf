package com.example.ornet.ui.browser.compose.home.screen

import android.content.Context
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Loads a favicon bitmap cached under its own URL, with favicon fallback enabled.
 */
suspend fun preloadHomeFavicon(context: Context, source: String, thumbnailPx: IntSize): ImageBitmap? =
    context.glideBitmap(source, thumbnailPx, source, true)
