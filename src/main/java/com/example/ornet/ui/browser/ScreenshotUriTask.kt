/*
 * Saves a bitmap through the activity and turns any thrown failure into a null URI.
 */
package com.example.ornet.ui.browser

import android.graphics.Bitmap
import android.net.Uri

class ScreenshotUriTask (
    private val activity: GeckoBrowserActivity,
    private val bitmap: Bitmap
) {
    fun run(): Uri? = runCatching {
        activity.saveScreenshot(bitmap)
    }.getOrNull()
}
