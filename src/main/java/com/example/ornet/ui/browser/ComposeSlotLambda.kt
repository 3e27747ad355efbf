/*
 * Renders one of two Compose UIs for a GeckoBrowserActivity, picked by the byte given at
 * construction, and routes every UI event back into that activity. The preview reads
 * activity.lastScreenshot each time this branch composes, so it shows whatever screenshot the
 * activity holds at that moment. Each callback comes from a small holder class or from
 * activity.action with its own number.
 */
package com.example.ornet.ui.browser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.screen.ScreenshotPreview
import com.example.ornet.ui.browser.compose.screen.TabOptionMenu

/**
 * Composable slots of [GeckoBrowserActivity]: 0 = the screenshot preview above the bottom stack
 * (the slot argument is its bottom offset), anything else = the tab options menu.
 */
class ComposeSlotLambda(
    private val activity: GeckoBrowserActivity,
    private val classId: Byte
) {

    /**
     * Calls remember, so it must run inside composition; only slot 0 reads p1.
     */
    @Composable
    fun Content(p1: Any?) {
        when (classId.toInt()) {
            0 -> {
                // Throws if the slot argument is null or is not a Dp, so callers of slot 0 must
                // always pass one.
                val value = p1 as Dp
                // Callbacks are cached per activity instance across recompositions
                ScreenshotPreview(
                    ui = activity.lastScreenshot,
                    bottomOffset = value,
                    onClick = remember(activity) { OpenScreenshotReference(activity) },
                    onShare = remember(activity) { ShareScreenshotReference(activity) },
                    onDismiss = remember(activity) { activity.action(13) },
                )
            }
            else -> {
                // This branch never reads p1, and each of its eight remembered callbacks is
                // rebuilt only when the activity instance changes.
                TabOptionMenu(
                    onNewTab = remember(activity) { MenuNewTabAction(activity) },
                    onNewPrivateTab = remember(activity) { MenuPrivateTabAction(activity) },
                    onBookmarks = remember(activity) { activity.action(14) },
                    onClearData = remember(activity) { activity.action(15) },
                    onHistory = remember(activity) { activity.action(16) },
                    onDownloads = remember(activity) { activity.action(17) },
                    onSettingsEvent = remember(activity) { activity.action(18) },
                    onHelp = remember(activity) { activity.action(19) },
                )
            }
        }
    }
}
