/*
 * Holds one progress value and applies it, along with the in-progress state, to any row; each new
 * percent needs a new instance.
 */
package com.example.ornet.ui.downloads

import com.example.ornet.ui.downloads.compose.state.DownloadItemUi
import com.example.ornet.ui.downloads.compose.state.DownloadRowState

/**
 * Marks the row as IN_PROGRESS and updates the percent.
 */
internal class InProgressUiUpdate(
    private val progress: Int
) : (DownloadItemUi) -> DownloadItemUi {
    override fun invoke(ui: DownloadItemUi): DownloadItemUi {
        // The percent is set exactly as given, with no range check.
        return ui.copy(
            state = DownloadRowState.IN_PROGRESS,
            progress = progress
        )
    }
}
