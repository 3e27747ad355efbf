package com.example.ornet.ui.downloads.compose.state

import androidx.annotation.DrawableRes
import com.example.ornet.R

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
) {
    /** Shown in the file tile when its thumbnail cannot be loaded. */
    @get:DrawableRes
    val placeholderRes: Int
        get() = R.drawable.ic_file_incomplete
}
