/*
 * Maps a numeric id to one of the activity's sheet or popup composables.
 */
package com.example.ornet.ui.browser

import androidx.compose.runtime.Composable

// Re-runs the composable picked by classId.
class GeckoBrowserActivitySheetLambda(
    private val activity: GeckoBrowserActivity,
    private val classId: Byte,
) {
    @Composable
    fun Content() {
        // Ids 0 to 5 each pick a popup or sheet, and any other value, such as 6 or -1, falls
        // through to the search engine sheet.
        when (classId.toInt()) {
            0 -> activity.NewsSheet()
            1 -> activity.TutorialPop()
            2 -> activity.TabStripPop()
            3 -> activity.SiteSettingsMenuPop()
            4 -> activity.ConnectionPopupPop()
            5 -> activity.TabOptionMenuPop()
            else -> activity.SearchEngineSheet()
        }
    }
}
