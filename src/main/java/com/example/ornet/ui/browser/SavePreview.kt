/*
 * Picks the picture source from what the screen shows: any error overlay, then the engine page,
 * else nothing for a page tab, while a home tab or a null session gets a root-view screenshot.
 * Each result is stored on the tab through setScreenShotOnTheTab and then passed to onSaved, which
 * stripTabClick uses to end its wait.
 */
package com.example.ornet.ui.browser

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.takeScreenshot
import com.example.ornet.domain.model.OrNetSession
import timber.log.Timber

/**
 * Captures a preview of the current page or home screen for [session], stores it on the tab and
 * always reports the result to [onSaved], also when capturing fails.
 */
internal suspend fun savePreview(
    session: OrNetSession?,
    activity: GeckoBrowserActivity,
    onSaved: (bmp: Bitmap?, isPrivate: Boolean) -> Unit
) {
    try {
        when {
            // A null session also falls to the home branch below.
            session != null && session.skipHome -> {
                // Error overlays take precedence over the stale web page underneath.
                if (activity.shell.notReachedVisible || activity.shell.notConnectedPanelVisible ||
                    activity.shell.notBrowseVisible
                ) {
                    val bmp = activity.rootView.takeScreenshot()
                    activity.setScreenShotOnTheTab(bmp, session)
                    onSaved(bmp, false)
                } else if (activity.shell.geckoVisible) {
                    // Only this engine capture passes Constants.IS_PRIVATE_TAB as the private
                    // flag, and its result arrives through capturePage's callback. Every other
                    // path passes false.
                    activity.capturePage { bmp -> activity.setScreenShotOnTheTab(bmp, session); onSaved(bmp, Constants.IS_PRIVATE_TAB) }
                } else {
                    activity.setScreenShotOnTheTab(null, session)
                    onSaved(null, false)
                }
            }
            else -> {
                // A null screenshot still clears the tab's preview but leaves the saved scroll
                // position and home picture unchanged.
                val bmp = activity.rootView.takeScreenshot()
                // Remember the home scroll position and keep the home picture for the current mode.
                if (bmp != null) {
                    activity.rememberHomeScroll()
                    activity.tabsHost.putHomePicture(Constants.IS_PRIVATE_TAB, bmp.asImageBitmap())
                }
                activity.setScreenShotOnTheTab(bmp, session)
                onSaved(bmp, false)
            }
        }
    } catch (e: Exception) {
        // The failure is still reported as a null preview, so callers waiting on onSaved are
        // released.
        Timber.d(e, "Failed to generate WebView preview")
        onSaved(null, false)
    }
}
