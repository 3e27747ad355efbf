/*
 * Exposes GeckoBrowserActivity.shareScreenshot as a function value that forwards the given
 * ScreenshotUi to it.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.browser.compose.screen.ScreenshotUi

internal class ShareScreenshotReference(private val receiver: GeckoBrowserActivity) : (ScreenshotUi) -> Unit {
    override fun invoke(shot: ScreenshotUi) = receiver.shareScreenshot(shot)
}
