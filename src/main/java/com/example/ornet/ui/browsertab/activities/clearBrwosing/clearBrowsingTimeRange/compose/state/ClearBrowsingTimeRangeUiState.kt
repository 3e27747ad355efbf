/*
 * Holds the chosen clear-data time range, which defaults to all time, and whether every range
 * option is shown.
 */
package com.example.ornet.ui.browsertab.activities.clearBrwosing.clearBrowsingTimeRange.compose.state

import com.example.ornet.ui.browsertab.activities.clearBrwosing.util.ClearDataTimeRange

data class ClearBrowsingTimeRangeUiState(
    val selected: ClearDataTimeRange = ClearDataTimeRange.ALL_TIME,
    val showAllRanges: Boolean = true
)
