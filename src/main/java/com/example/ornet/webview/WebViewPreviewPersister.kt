package com.example.ornet.webview

import android.graphics.Bitmap

/**
 * Stores the preview pictures of the tabs. A tab keeps its previews in a folder of its own; the tab
 * row holds the file name that [save] returns.
 */
interface WebViewPreviewPersister {
    suspend fun save(bitmap: Bitmap, tabId: String): String
    fun fullPathForFile(tabId: String, previewName: String): String
    /** Deletes the tab's previews except [currentPreviewFile]; all of them when it is null. */
    suspend fun deletePreviewsForTab(tabId: String, currentPreviewFile: String?)
    suspend fun deleteAll()
}
