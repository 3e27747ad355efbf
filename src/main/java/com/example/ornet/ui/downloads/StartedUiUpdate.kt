package com.example.ornet.ui.downloads

import com.example.ornet.ui.downloads.compose.state.DownloadItemUi
import com.example.ornet.ui.downloads.compose.state.DownloadRowState

/**
 * Marks the row as STARTED. Progress can be 0 or leftover—we just set status.
 */
internal object StartedUiUpdate : (DownloadItemUi) -> DownloadItemUi {
    /**
     * Only status changes. Any leftover progress and all other fields are carried over.
     */
    override fun invoke(ui: DownloadItemUi): DownloadItemUi {
        return ui.copy(state = DownloadRowState.STARTED)
    }
}
