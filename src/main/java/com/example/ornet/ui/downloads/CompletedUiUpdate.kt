/*
 * Stateless singleton that maps a download row to a copy with only its state replaced.
 */
package com.example.ornet.ui.downloads

import com.example.ornet.ui.downloads.compose.state.DownloadItemUi
import com.example.ornet.ui.downloads.compose.state.DownloadRowState

/**
 * Marks the row as COMPLETED.
 */
internal object CompletedUiUpdate : (DownloadItemUi) -> DownloadItemUi {
    override fun invoke(ui: DownloadItemUi): DownloadItemUi {
        // Progress and every other field carry over unchanged.
        return ui.copy(state = DownloadRowState.COMPLETED)
    }
}
