/*
 * Fetches a favicon through glideBitmap, with the URL in both string slots and the flag set to
 * true.
 */
package com.example.ornet.ui.browser.compose.home.screen

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntSize

private suspend fun preloadFaviconBitmap(context: Context, url: String, size: IntSize): ImageBitmap? =
    context.glideBitmap(url, size, url, true)
