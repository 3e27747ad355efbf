/*
 * Caches decoded images by string key and weighs each entry by its bitmap's byte count, so maxSize
 * limits total bytes rather than the number of entries.
 */
package com.example.ornet.ui.browser.compose.home.screen

import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap

private class DecodedImageCache(maxSize: Int) : LruCache<String, ImageBitmap>(maxSize) {
    override fun sizeOf(key: String, value: ImageBitmap): Int =
        value.asAndroidBitmap().byteCount
}
