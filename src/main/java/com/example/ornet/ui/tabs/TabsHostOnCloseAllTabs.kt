/*
 * Deletes every stored tab preview when all tabs are closed.
 */
package com.example.ornet.ui.tabs

internal suspend fun TabsHost.onCloseAllTabs() {
    previewPersister.deleteAll()
}
