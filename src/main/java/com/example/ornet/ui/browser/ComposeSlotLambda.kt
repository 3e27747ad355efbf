package com.example.ornet.ui.browser

import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.screen.ScreenshotPreview
import com.example.ornet.ui.browser.compose.screen.ScreenshotUi
import com.example.ornet.ui.browser.compose.screen.TabOptionMenu

class ComposeSlotLambda(
    private val activity: GeckoBrowserActivity,
    private val classId: Byte
) : Function3<Any?, Composer, Int, Unit> {

    override fun invoke(
        p1: Any?,
        p2: Composer,
        p3: Int
    ) {
        when (classId.toInt()) {
            0 -> {
                val composer = p2
                var changed = p3
                val value = p1 as Dp
                if (changed and 6 == 0) {
                    changed = changed or if (composer.changed(value.value)) 4 else 2
                }
                if (composer.shouldExecute(changed and 19 != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            152073793,
                            changed,
                            -1,
                            "com.example.ornet.ui.browser.GeckoBrowserActivity.setupComposeShell" +
                                ".<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>" +
                                " (GeckoBrowserActivity.kt:1175)"
                        )
                    }

                    // Callbacks are cached per activity instance across recompositions
                    ScreenshotPreview(
                        state = activity.lastScreenshot,
                        peekHeight = value.value,
                        onOpen = composer.cache(composer.changedInstance(activity)) { activity::openScreenshot },
                        onShare = composer.cache(composer.changedInstance(activity)) { activity::shareScreenshot },
                        onDismiss = composer.cache(composer.changedInstance(activity)) {
                            { activity.dismissScreenshotSheet() }
                        },
                        composer,
                        changed shl 3 and 112 or ScreenshotUi.`$stable`
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p2
                val changed = p3
                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1754185779,
                            changed,
                            -1,
                            "com.example.ornet.ui.browser.GeckoBrowserActivity.TabOptionMenuPop.<anonymous>" +
                                " (GeckoBrowserActivity.kt:4424)"
                        )
                    }

                    TabOptionMenu(
                        onNewTabClick = composer.cache(composer.changedInstance(activity)) { activity::onMenuNewTab },
                        onPrivateTabClick = composer.cache(composer.changedInstance(activity)) {
                            activity::onMenuPrivateTab
                        },
                        onBookmarksClick = composer.cache(composer.changedInstance(activity)) {
                            { activity.onMenuBookmarks() }
                        },
                        onReadingListClick = composer.cache(composer.changedInstance(activity)) {
                            { activity.onMenuSavedArticles() }
                        },
                        onDownloadsClick = composer.cache(composer.changedInstance(activity)) {
                            { activity.onMenuDownloads() }
                        },
                        onHistoryClick = composer.cache(composer.changedInstance(activity)) {
                            { activity.onMenuHistory() }
                        },
                        onSettingsClick = composer.cache(composer.changedInstance(activity)) {
                            { activity.onMenuSettings() }
                        },
                        onCloseTabClick = composer.cache(composer.changedInstance(activity)) {
                            { activity.onMenuCloseTab() }
                        },
                        composer,
                        0
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
