package com.example.ornet.ui.tabs.compose.state

import android.util.LruCache
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.graphics.ImageBitmap

/**
 * The pictures of the tab switcher's cards: live captures per tab id (snapshot state, so a card
 * shows a new capture at once) and previews decoded from their files, cached by path.
 */
class TabPreviewStore {
    private val captures = mutableStateMapOf<String, ImageBitmap>()
    private val decodedPreviews = object : LruCache<String, ImageBitmap>(MAX_DECODED_BYTES) {
        override fun sizeOf(key: String, value: ImageBitmap): Int = value.width * value.height * 4
    }

    fun capture(tabId: String): ImageBitmap? = captures[tabId]

    fun putCapture(tabId: String, bitmap: ImageBitmap) {
        captures[tabId] = bitmap
    }

    fun clearCaptures() = captures.clear()

    fun decoded(path: String): ImageBitmap? = decodedPreviews.get(path)

    fun putDecoded(path: String, bitmap: ImageBitmap) {
        decodedPreviews.put(path, bitmap)
    }

    private companion object {
        const val MAX_DECODED_BYTES = 32 * 1024 * 1024
    }
}
