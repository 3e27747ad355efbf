package com.example.ornet.ui.browser.compose.home.screen

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import com.example.ornet.common.constants.Constants
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Blank addresses are dropped, and duplicates after prefixing are decoded once. URLs already in
 * decodedImageCache are skipped, so the result holds only newly decoded favicons.
 */
suspend fun preloadHomeFavicons(
    addresses: List<String>,
    context: Context,
    size: Long
): List<ImageBitmap> = coroutineScope {
    addresses
        .filter { it.isNotBlank() }
        .map { Constants.WEB_IMAGE_LOAD_URL + it }
        .distinct()
        .filter { decodedImageCache.get(it) == null }
        .map { url ->
            async { decodeFavicon(context, size, url) }
        }
        .awaitAll()
}
