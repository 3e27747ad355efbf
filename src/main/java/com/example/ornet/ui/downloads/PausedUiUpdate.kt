package com.example.ornet.ui.downloads

import com.example.ornet.ui.downloads.compose.state.DownloadItemUi
import com.example.ornet.ui.downloads.compose.state.DownloadRowState

/**
 * Marks the row as PAUSED. Keep progress where it was.
 */
internal object PausedUiUpdate : (DownloadItemUi) -> DownloadItemUi {
    /**
     * Only status changes. Progress stays at its last reported value.
     */
    override fun invoke(ui: DownloadItemUi): DownloadItemUi {
        return ui.copy(state = DownloadRowState.PAUSED)
    }
}
