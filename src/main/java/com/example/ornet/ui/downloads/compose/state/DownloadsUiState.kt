/*
 * Holds the downloads row list and an empty-state flag, both defaulting to empty.
 */
package com.example.ornet.ui.downloads.compose.state

data class DownloadsUiState(
    val items: List<DownloadItemUi> = emptyList(),
    val showEmpty: Boolean = true,
)
