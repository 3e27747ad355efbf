/*
 * Switches the visible tab from the tab strip in a fixed sequence: capture the leaving tab's
 * preview, pick a cover image or restore the home layout, let one frame draw, then start browsing
 * the target. The activity holds the shared state: stripSwitchTarget marks the leaving session
 * while its preview lands, and stripEngineFrame holds a deferred for the engine's first frame.
 * Every wait is bounded, so a slow preview, a slow picture or a missing frame only delays the
 * switch and never stalls it.
 */
package com.example.ornet.ui.browser

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.content.ContextCompat
import com.example.ornet.R
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.domain.model.OrNetSession
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield

/**
 * Switches from the [leaving] session to the strip tab [entity]: saves the leaving tab's preview,
 * covers the switch with the target's picture when it has one, then starts browsing the target.
 */
internal suspend fun stripTabClick(activity: GeckoBrowserActivity, entity: TabEntity, leaving: OrNetSession) {
    // The preview callback can run after the 150 ms wait below has given up. This flag, set just
    // before browsing starts, stops such a late callback from setting stripSwitchTarget.
    var targetStarted = false
    val previewSaved = CompletableDeferred<Unit>()
    activity.savePreview { _, _ ->
        // A preview that arrives after the target started loading no longer belongs to this switch.
        if (!targetStarted) {
            activity.stripSwitchTarget = leaving.sessionId
        }
        previewSaved.complete(Unit)
    }
    // Give the leaving tab's preview a moment to land before switching away.
    withTimeoutOrNull(150) { previewSaved.await() }
    val targetSkipsHome = activity.viewModel.skipsHome(entity)
    // Only a tab that skips home has a page picture to cover the switch with.
    val picture: ImageBitmap? = if (!targetSkipsHome) {
        null
    } else {
        // A cached picture is used first. Only on a cache miss is it loaded, for at most 150 ms,
        // and a timeout leaves it null so no cover is shown.
        activity.stripPictures[entity.tabId]
            ?: withTimeoutOrNull(150) { activity.decodeStripPicture(entity) }
    }
    if (picture != null) {
        activity.switchCoverFading = false
        activity.switchCover = picture
    } else if (!targetSkipsHome) {
        activity.restoreHomeScroll()
        activity.configureHomeLayout()
    }
    // Let the cover or the restored home layout take a frame.
    withContext(AndroidUiDispatcher.Main) { yield() }
    activity.stripSwitchTarget = null
    if (targetSkipsHome) {
        activity.setDomainName(activity.viewModel.urlFor(entity) ?: "")
        activity.setAddressText(activity.viewModel.titleFor(entity))
    }
    val engineFrame = CompletableDeferred<Unit>()
    // The deferred is published before startBrowsing so it is already in place once loading
    // begins.
    activity.stripEngineFrame = engineFrame
    targetStarted = true
    activity.viewModel.startBrowsing(entity)
    if (targetSkipsHome) {
        activity.geckoView.coverUntilFirstPaint(ContextCompat.getColor(activity, R.color.backgroundColor))
    }
    // Without a cover there is nothing to fade, so the deferred is cleared and the function
    // returns at once.
    if (picture == null) {
        activity.stripEngineFrame = null
        return
    }
    // Wait for the engine's first frame, then hold the cover briefly before fading it out.
    withTimeoutOrNull(1000) { engineFrame.await() }
    delay(100)
    activity.switchCoverFading = true
    activity.stripEngineFrame = null
}
