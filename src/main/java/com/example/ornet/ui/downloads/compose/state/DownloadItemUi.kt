package com.example.ornet.ui.downloads.compose.state

/**
 * totalBytes is a Long, so sizes above Int.MAX_VALUE fit. progress defaults to 0.
 */
data class DownloadItemUi(
    val id: Int,
    val fileName: String,
    val filePath: String,
    val totalBytes: Long,
    val state: DownloadRowState,
    val progress: Int = 0,
)
