/*
 * Closes the tab host onto a freshly opened tab. It waits for a tab not in the known set to
 * appear, selects it and waits for its binding. It then captures the shell as the home picture and
 * closes with that tab as the target. If no new tab appears in time, it closes without a target
 * instead.
 */
package com.example.ornet.ui.tabs

import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.example.ornet.data.local.tabs.TabEntity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal suspend fun TabsHost.closeOnNewTab(
    syncNow: Boolean,
    isPrivate: Boolean,
    known: java.util.HashSet<TabEntity>,
) {
    // The 500 ms limit covers both finding the new tab and waiting for its binding, so a slow bind
    // also leads to the targetless close.
    val target = withTimeoutOrNull(500) {
        snapshotFlow {
            uiState; tabs(isPrivate).firstOrNull { it !in known }
        }.filterNotNull().first().also { fresh ->
            // Adopt the newly appeared tab and wait until it is bound.
            selectTab(fresh, isPrivate)
            morph.showings += 1
            snapshotFlow { morph.cardBounds[fresh.tabId] }.filterNotNull().first()
        }
    } ?: run {
        // No new tab appeared in time: close without a target.
        close(null, syncNow, false)
        return
    }
    onTakeOff(target, true)
    morph.barsPictured = true
    // Let two frames pass before capturing the shell.
    withContext(AndroidUiDispatcher.Main) { repeat(2) { withFrameNanos {} } }
    morph.sheetSkipped = true
    // The finally block clears both flags even if the capture throws, so the morph never stays in
    // its capture state.
    val shellBitmap = try {
        captureShell()?.asImageBitmap()
    } finally {
        morph.sheetSkipped = false
        morph.barsPictured = false
    }
    // A null capture only skips storing the home picture, and the close still goes ahead.
    shellBitmap?.let { putHomePicture(isPrivate, it) }
    close(target, true, true)
}
