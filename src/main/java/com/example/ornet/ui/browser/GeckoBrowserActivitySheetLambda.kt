package com.example.ornet.ui.browser

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-runs the composable picked by classId with the flags it was first called with.
class GeckoBrowserActivitySheetLambda(
    private val activity: GeckoBrowserActivity,
    private val changed: Int,
    private val classId: Byte,
) : Function2<Composer, Int, Unit> {
    /**
     * The force argument is ignored; every branch passes the flags captured at construction, with
     * bit 0 set, through updateChangedFlags.
     */
    override fun invoke(composer: Composer, force: Int) {
        // Any classId outside 0..5, including negative bytes, selects SearchEngineSheet.
        when (classId.toInt()) {
            0 -> activity.NewsSheet(composer, updateChangedFlags(changed or 1))
            1 -> activity.TutorialPop(composer, updateChangedFlags(changed or 1))
            2 -> activity.TabStripPop(composer, updateChangedFlags(changed or 1))
            3 -> activity.SiteSettingsMenuPop(composer, updateChangedFlags(changed or 1))
            4 -> activity.ConnectionPopupPop(composer, updateChangedFlags(changed or 1))
            5 -> activity.TabOptionMenuPop(composer, updateChangedFlags(changed or 1))
            else -> activity.SearchEngineSheet(composer, updateChangedFlags(changed or 1))
        }
    }
}
