package com.example.ornet.ui.browsertab.activities.clearBrwosing.util

import android.content.Context
import androidx.annotation.StringRes
import com.example.ornet.R

/**
 * Entries run from shortest to longest range.
 */
enum class ClearDataTimeRange(@StringRes val labelResId: Int) {
    LAST_HOUR(R.string.dialog_clear_data_time_last_hour),
    LAST_24_HOURS(R.string.dialog_clear_data_time_last_24_hours),
    LAST_7_DAYS(R.string.dialog_clear_data_time_last_7_days),
    LAST_4_WEEKS(R.string.dialog_clear_data_time_last_4_weeks),
    ALL_TIME(R.string.dialog_clear_data_time_all_time);

    companion object {
        // Matches the localized label; falls back to ALL_TIME when nothing matches
        fun fromDisplayName(context: Context, name: String): ClearDataTimeRange {
            // Compares against labels in the current locale, so a label from another locale
            // resolves to ALL_TIME.
            return entries.find { context.getString(it.labelResId) == name } ?: ALL_TIME
        }
    }
}
