package com.example.ornet.ui.browser.compose.home.screen

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.unit.IntSize

import com.example.ornet.ui.browsertab.util.FavIconLoader

// Loads the favicon only when nothing is loaded yet and the address is not blank.
internal suspend fun ProduceStateScope<ImageBitmap?>.loadFaviconBitmap(
    context: Context,
    address: String,
    faviconUrl: String,
) {
    // A bitmap that is already set is kept, so later runs never reload it.
    if (value != null || address.isBlank()) return
    // Requests 128x128. The last argument is true when FavIconLoader disallows network.
    value = context.glideBitmap(
        faviconUrl,
        IntSize(128, 128),
        faviconUrl,
        !FavIconLoader.networkAllowed(),
    )
}
