package com.example.ornet.ui.browsertab.activities.clearBrwosing.util

import android.content.Context
import androidx.annotation.StringRes
import com.example.ornet.R

/**
 * Entries run from shortest to longest range.
 */
enum class ClearDataTimeRange(@StringRes val labelResId: Int, val durationMillis: Long) {
    LAST_HOUR(R.string.dialog_clear_data_time_last_hour, 3_600_000L),
    LAST_24_HOURS(R.string.dialog_clear_data_time_last_24_hours, 86_400_000L),
    LAST_7_DAYS(R.string.dialog_clear_data_time_last_7_days, 7 * 86_400_000L),
    LAST_4_WEEKS(R.string.dialog_clear_data_time_last_4_weeks, 28 * 86_400_000L),
    // The cutoff is now itself, so every stored entry falls before it.
    ALL_TIME(R.string.dialog_clear_data_time_all_time, 0L);

    companion object {
        // Matches the localized label; falls back to ALL_TIME when nothing matches
        fun fromDisplayName(context: Context, name: String): ClearDataTimeRange {
            // Compares against labels in the current locale, so a label from another locale
            // resolves to ALL_TIME.
            return entries.find { context.getString(it.labelResId) == name } ?: ALL_TIME
        }
    }
}
