/*
 * Immutable snapshot of the clear-browsing screen: all four data categories start checked, the
 * labels start empty, and the clear action starts disabled.
 */
package com.example.ornet.ui.browsertab.activities.clearBrwosing.compose.state

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.ornet.R

data class ClearBrowsingUiState(
    val timeRangeLabel: String = "",
    val browsingChecked: Boolean = true,
    val searchChecked: Boolean = true,
    val cookiesChecked: Boolean = true,
    val cacheChecked: Boolean = true,
    val browsingDesc: String = "",
    val searchDesc: String = "",
    val clearEnabled: Boolean = false
) {
    /** The time-range row, shown in a card of its own; its value is the chosen range. */
    val firstItem: ClearDataItem
        @Composable get() = ClearDataItem(
            "time_range", R.drawable.icc_clear_history, stringResource(R.string.time_range),
            timeRangeLabel, true, "clear_browsing_time_range"
        )

    /** The data categories; each key is the one ClearDataPreferences stores the choice under. */
    val items: List<ClearDataItem>
        @Composable get() = listOf(
            ClearDataItem(
                "browsing", R.drawable.ic_browsing_clear_data, stringResource(R.string.browsing_history),
                browsingDesc, browsingChecked, "clear_browsing_browsing"
            ),
            ClearDataItem(
                "search", R.drawable.ic_search_clear_data, stringResource(R.string.search_history),
                searchDesc, searchChecked, "clear_browsing_search"
            ),
            ClearDataItem(
                "cookies", R.drawable.ic_cookies__clear_data, stringResource(R.string.cookies),
                stringResource(R.string.cookies_description), cookiesChecked, "clear_browsing_cookies"
            ),
            ClearDataItem(
                "cache", R.drawable.ic_cache__clear_data, stringResource(R.string.cache),
                stringResource(R.string.cache_description), cacheChecked, "clear_browsing_cache"
            )
        )
}

/** One row of the clear-browsing screen. */
data class ClearDataItem(
    val key: String,
    @DrawableRes val iconRes: Int,
    val title: String,
    val description: String,
    val checked: Boolean,
    val testTag: String
)
