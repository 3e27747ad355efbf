/*
 * Saves a captured page bitmap on the IO dispatcher, then shows a failure toast or stores the
 * bitmap and its URI as the activity's latest screenshot.
 */
package com.example.ornet.ui.browser

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.example.ornet.R
import com.example.ornet.common.ext.showToast
import com.example.ornet.ui.browser.compose.screen.ScreenshotUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CaptureScreenshotAction(
    private val activity: GeckoBrowserActivity,
    private val bitmap: Bitmap
) {
    suspend fun run() {
        // run() resumes in the caller's context after the save, before it touches the activity.
        val uri = withContext(Dispatchers.IO) {
            ScreenshotUriTask(activity, bitmap).run()
        }

        if (uri == null) {
            activity.showToast(activity.getString(R.string.screenshot_failed))
        } else {
            activity.lastScreenshot = ScreenshotUi(bitmap.asImageBitmap(), uri)
        }
    }
}
