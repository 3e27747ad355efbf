/*
 * Forwards a tab closed in the background to the preview persister, by tab id and current preview
 * file.
 */
package com.example.ornet.ui.tabs

import com.example.ornet.data.local.tabs.TabEntity

/** Deletes the stored previews of a tab closed in the background. */
internal suspend fun TabsHost.closeBackgroundTab(tab: TabEntity) {
    previewPersister.deletePreviewsForTab(
        tabId = tab.tabId,
        currentPreviewFile = tab.tabPreviewFile,
    )
}
