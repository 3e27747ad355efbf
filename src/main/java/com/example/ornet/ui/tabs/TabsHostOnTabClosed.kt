/*
 * Deletes a closed tab's stored previews, passing its tab id and current preview file to the
 * persister.
 */
package com.example.ornet.ui.tabs

import com.example.ornet.data.local.tabs.TabEntity

internal suspend fun TabsHost.onTabClosed(tab: TabEntity) {
    previewPersister.deletePreviewsForTab(
        tabId = tab.tabId,
        currentPreviewFile = tab.tabPreviewFile,
    )
}
