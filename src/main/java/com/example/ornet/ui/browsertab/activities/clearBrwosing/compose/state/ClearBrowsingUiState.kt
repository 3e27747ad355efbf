/*
 * Immutable snapshot of the clear-browsing screen: all four data categories start checked, the
 * labels start empty, and the clear action starts disabled.
 */
package com.example.ornet.ui.browsertab.activities.clearBrwosing.compose.state

data class ClearBrowsingUiState(
    val timeRangeLabel: String = "",
    val browsingChecked: Boolean = true,
    val searchChecked: Boolean = true,
    val cookiesChecked: Boolean = true,
    val cacheChecked: Boolean = true,
    val browsingDesc: String = "",
    val searchDesc: String = "",
    val clearEnabled: Boolean = false
)
