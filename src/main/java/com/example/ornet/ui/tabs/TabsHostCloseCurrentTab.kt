/*
 * Forwards the current tab being closed to the preview persister, by tab id and current preview
 * file.
 */
package com.example.ornet.ui.tabs

import com.example.ornet.data.local.tabs.TabEntity

/** Deletes the stored previews of the current tab being closed. */
internal suspend fun TabsHost.closeCurrentTab(tab: TabEntity) {
    previewPersister.deletePreviewsForTab(
        tabId = tab.tabId,
        currentPreviewFile = tab.tabPreviewFile,
    )
}
