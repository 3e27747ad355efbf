package com.example.ornet.ui.tabs.compose.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntSize
import com.example.ornet.ui.tabs.compose.state.TabPreviewStore

// Nothing is decoded if a bitmap is already there, there is no path, in inspection mode,
// or while the target size is still zero.
suspend fun decodeTabPreviewInto(
    path: String?,
    inspection: Boolean,
    decoded: MutableState<ImageBitmap?>,
    decodeSize: MutableState<IntSize>,
    store: TabPreviewStore?,
) {
    if (decoded.value != null || path == null || inspection) return
    if (decodeSize.value == IntSize.Zero) return
    val size = decodeSize.value
    val bitmap = decodeTabPreview(path, size)
    if (bitmap != null) {
        // Only a successful decode is cached. A failed one leaves decoded null, so a later call
        // will try again.
        store?.putDecoded(path, bitmap)
    }
    decoded.value = bitmap
}
