package com.example.ornet.ui.browsertab.util

/**
 * Whether favicons of the home page may be fetched from the favicon service; while it is off, only
 * favicons already in Glide's cache show.
 */
object FavIconLoader {
    @Volatile
    var networkEnabled: Boolean = true

    fun networkAllowed(): Boolean = networkEnabled
}
