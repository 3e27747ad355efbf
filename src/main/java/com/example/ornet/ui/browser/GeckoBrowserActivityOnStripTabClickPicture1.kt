/*
 * Delegates decoding of a tab's picture to tabsHost, returning its ImageBitmap or null unchanged.
 */
package com.example.ornet.ui.browser

import androidx.compose.ui.graphics.ImageBitmap
import com.example.ornet.data.local.tabs.TabEntity

internal suspend fun GeckoBrowserActivity.decodeStripPicture(tab: TabEntity): ImageBitmap? {
    return tabsHost.decodePicture(tab)
}
