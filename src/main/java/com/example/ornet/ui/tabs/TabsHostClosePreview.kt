/*
 * Loads a closing tab's saved preview and hands it to the close morph, but only if the preview's
 * shape matches the requested page flag.
 */
package com.example.ornet.ui.tabs

import androidx.compose.ui.unit.IntSize
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.ui.tabs.compose.screen.decodeTabPreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Decodes the stored preview of [target] and, if its shape matches
 *  [page], hands it to the morph while that tab is still closing. */
internal suspend fun TabsHost.closePreview(
    path: String,
    page: Boolean,
    target: TabEntity,
) {
    // A failed decode or a shape mismatch ends the call without touching the morph.
    val bitmap = decodeTabPreview(path, IntSize.Zero)
        ?.takeIf { pageShaped(it) == page }
        ?: return
    withContext(Dispatchers.Main) {
        // The morph may have moved to another tab or begun opening while decoding ran, so the
        // bitmap is set only if it still shows this tab closing.
        if (morph.morphTabId == target.tabId && !morph.opening) {
            morph.morphBitmap = bitmap
        }
    }
}
