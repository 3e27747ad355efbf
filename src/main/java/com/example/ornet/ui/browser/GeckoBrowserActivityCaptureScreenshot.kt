/*
 * Writes the bitmap through the activity's saveScreenshot on the IO dispatcher, then, back on the
 * caller's coroutine context, either shows the failure toast or stores the bitmap and its saved
 * uri as the activity's lastScreenshot. Because capture suspends, it must be called from a
 * coroutine.
 */
package com.example.ornet.ui.browser

import android.graphics.Bitmap

import androidx.compose.ui.graphics.asImageBitmap

import com.example.ornet.R
import com.example.ornet.common.ext.showToast
import com.example.ornet.ui.browser.compose.screen.ScreenshotUi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 스크린샷을 IO 스레드에서 저장한다. 실패하면 토스트를 띄우고, 성공하면 마지막 스크린샷을 갱신한다.
 */
class GeckoBrowserActivityCaptureScreenshot(
    private val activity: GeckoBrowserActivity,
    private val bitmap: Bitmap,
) {
    suspend fun capture() {
        val uri =
            withContext(Dispatchers.IO) {
                // A thrown exception and a null result both become null here, so they end in the
                // same toast.
                runCatching {
                    activity.saveScreenshot(
                        bitmap
                    )
                }
                    .getOrNull()
            }
        if (uri == null) {
            val statusFailedMessage = activity.getString(R.string.screenshot_failed)
            activity.showToast(
                statusFailedMessage,
            )
            return
        }
        // Only reached with a non-null uri.
        activity.lastScreenshot =
            ScreenshotUi(
                bitmap.asImageBitmap(),
                uri,
            )
    }
}
