/*
 * Stateless singleton that copies a download row with its state set to failed.
 */
package com.example.ornet.ui.downloads

import com.example.ornet.ui.downloads.compose.state.DownloadItemUi
import com.example.ornet.ui.downloads.compose.state.DownloadRowState

/**
 * Marks the row as FAILED.
 */
internal object FailedUiUpdate : (DownloadItemUi) -> DownloadItemUi {
    override fun invoke(ui: DownloadItemUi): DownloadItemUi {
        // Progress keeps its last value.
        return ui.copy(state = DownloadRowState.FAILED)
    }
}
