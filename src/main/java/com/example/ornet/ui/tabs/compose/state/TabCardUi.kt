/*
 * Immutable data for one tab card: id, title, url, optional preview path and selection flag.
 */
package com.example.ornet.ui.tabs.compose.state

import androidx.compose.runtime.Immutable

@Immutable
data class TabCardUi(
    val tabId: String,
    val title: String,
    val url: String,
    val previewPath: String?,
    val selected: Boolean,
)
