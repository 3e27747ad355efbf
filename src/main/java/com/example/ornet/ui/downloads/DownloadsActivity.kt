/*
 * Hosts the downloads list and routes its taps to view-model actions, an options dialog, opening a
 * file and sharing it. The view model's state flow drives the composed screen. Start, pause,
 * resume and share taps first pass a time throttle keyed by action and item. A restore key from
 * OrNetAlertDialog.reopen waits in a field until the loaded items contain the matching item; then
 * the options dialog is shown again and the key is cleared. Delete runs in the view model, then
 * deleteDownloadSnackbar is launched on the lifecycle scope.
 */
package com.example.ornet.ui.downloads

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.webkit.MimeTypeMap
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.SnackbarHostState
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.ext.DialogRestoreKeys
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.shareFileFromPath
import com.example.ornet.common.ext.showDownloadedFileOptionsDialog
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.downloads.compose.screen.DownloadsScreen
import com.example.ornet.ui.downloads.compose.state.DownloadItemUi
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File

@AndroidEntryPoint
class DownloadsActivity : Hilt_DownloadsActivity() {

    val viewModel : DownloadsViewModel by viewModels()
    /**
     * Maps "action:id" to the elapsedRealtime of the last accepted tap; entries are never removed
     * and exist only in memory.
     */
    private val lastClickAt = mutableMapOf<String, Long>()

    internal val snackbarHostState = SnackbarHostState()
    /**
     * Pending restore key; set by the reopen callback and cleared only once a matching item is
     * found.
     */
    private var reopenOptionsKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key is stored before content is set so the LaunchedEffect below can match it once
        // items arrive.
        OrNetAlertDialog.reopen(this) { key ->
            reopenOptionsKey = key
            reopenOptionsAction()
        }

        enableEdgeToEdge()
        setContent {
            val state by viewModel.state.collectAsState()
            // Runs after the first composition and again whenever the items change, covering a key
            // recorded before content was set or before items were loaded.
            LaunchedEffect(state.items) {
                reopenOptions()
            }
            // The screen reads the theme palette, and the snackbar host shows the delete message over it.
            OrNetTheme {
                Box {
                    DownloadsScreen(
                        state = state,

                        onClose = {
                            finish()
                        },
                        onItemClick = ::showItemOptions,

                        onStartClick = { item ->
                            throttled("start", item.id) { viewModel.start(item.id) }
                        },
                        onPauseClick = { item ->
                            throttled("pause", item.id) { viewModel.pause(item.id) }
                        },
                        onResumeClick = { item ->
                            throttled("resume", item.id) { viewModel.resume(item.id) }
                        },
                        onItemLongClick = {
                            openFile(it.filePath)
                        },
                        onShareClick = { item ->
                            throttled("share", item.id) {
                                shareFileFromPath(item.filePath)
                            }
                        },
                    )
                    SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
                }
            }
        }

        // Bar colors are applied after setContent; the status bar text color follows the app's
        // theme mode.
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.backgroundColor)
    }

    // Shows the options dialog again for the item whose restore key was recorded.
    fun reopenOptions() {
        val key = reopenOptionsKey ?: return
        // Each item's computed restore key is compared with the stored one and the first match
        // wins; with no match the key is kept for the next items change.
        val item = viewModel.state.value.items.firstOrNull {
            DialogRestoreKeys.downloadOptions(it.id) == key
        } ?: return
        // Cleared before showing so a later items change cannot reopen the same dialog twice.
        reopenOptionsKey = null
        showItemOptions(item)
    }

    fun showItemOptions(item: DownloadItemUi) {
        // The restoreKey passed here is the same value reopenOptions compares against, which lets
        // the dialog come back for this item.
        showDownloadedFileOptionsDialog(
            activity = this,
            name = item.fileName,
            path = item.filePath,

            onFirstOption = { openFile(it) },
            onSecondOption = { shareFileFromPath(it) },
            onThirdOption = {
                viewModel.delete(item.id)
                deleteDownload()
            },
            restoreKey = DialogRestoreKeys.downloadOptions(item.id)
        )
    }

    // Ignores repeated clicks on the same action and item within 350 ms.
    fun throttled(action: String, id: Int, block: () -> Unit) {
        val key = "$action:$id"
        val now = SystemClock.elapsedRealtime()
        val last = lastClickAt[key] ?: 0L
        // Only accepted taps update the timestamp. A tap at 1000 ms is accepted, one at 1200 ms is
        // dropped, and one at 1400 ms is accepted because 400 ≥ 350.
        if (now - last < 350L) return
        lastClickAt[key] = now
        block()
    }

    /** Opens the file at [path] in an app that views its type, through the cache's FileProvider. */
    fun openFile(path: String) {
        val source = File(path)
        // A missing file is ignored with no message.
        if (!source.exists()) return
        // The file is copied under its own name into cache/shared, replacing any earlier copy with
        // that name.
        val shared = File(File(cacheDir, "shared").apply { mkdirs() }, source.name)
        source.copyTo(shared, overwrite = true)
        // getUriForFile throws unless the "$packageName.cache" provider covers cache/shared.
        val uri = FileProvider.getUriForFile(this, "$packageName.cache", shared)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(shared.extension.lowercase()) ?: "*/*"
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(view, null))
    }

    override fun finish() {
        super.finish()
        // Every finish, including onClose, ends with the swipe-down transition.
        swipeDownTransition(this)
    }

    private fun deleteDownload() {
        // Launched in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch { deleteDownloadSnackbar() }
    }
}
