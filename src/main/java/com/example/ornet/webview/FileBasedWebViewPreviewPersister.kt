/*
 * Stores tab preview bitmaps as JPEG files in a folder per tab under the app cache. save returns
 * only the file name, so callers later rebuild the full path with fullPathForFile. Saving and
 * deleting run on the IO dispatcher, and deletion is handed to AndroidFileDeleter.
 */
package com.example.ornet.webview

import android.content.Context
import android.graphics.Bitmap
import com.example.ornet.util.AndroidFileDeleter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** [WebViewPreviewPersister] writing JPEG files under the app's cache folder. */
class FileBasedWebViewPreviewPersister(
    private val context: Context,
    private val fileDeleter: AndroidFileDeleter,
) : WebViewPreviewPersister {

    private fun root() = File(context.cacheDir, PREVIEW_DIR)

    private fun tabDir(tabId: String) = File(root(), tabId)

    override suspend fun save(bitmap: Bitmap, tabId: String): String = withContext(Dispatchers.IO) {
        val dir = tabDir(tabId).apply { mkdirs() }
        // The name is the save time in milliseconds, so two saves for the same tab within one
        // millisecond write to the same file.
        val name = "${System.currentTimeMillis()}.jpg"
        // JPEG quality is 80 of 100, and use closes the stream even when compress throws.
        File(dir, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        name
    }

    override fun fullPathForFile(tabId: String, previewName: String): String =
        File(tabDir(tabId), previewName).absolutePath

    override suspend fun deletePreviewsForTab(tabId: String, currentPreviewFile: String?) =
        withContext(Dispatchers.IO) {
            if (currentPreviewFile == null) {
                fileDeleter.deleteDirectory(tabDir(tabId))
                Unit
            } else {
                fileDeleter.deleteContents(tabDir(tabId), listOf(currentPreviewFile))
            }
        }

    override suspend fun deleteAll() = withContext(Dispatchers.IO) {
        fileDeleter.deleteDirectory(root())
        Unit
    }

    private companion object {
        const val PREVIEW_DIR = "tabPreviews"
    }
}
