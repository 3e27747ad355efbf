/*
 * The picture is saved under the session's sessionId, and the tab is updated only after save has
 * returned its path.
 */
package com.example.ornet.ui.browser

import android.graphics.Bitmap
import com.example.ornet.domain.model.OrNetSession

/**
 * Persists [screenShot] as the preview for [session] and hands the saved path to the view model.
 * A null [screenShot] persists nothing and updates the tab with a null path.
 */
internal suspend fun setScreenShotOnTheTab(
    screenShot: Bitmap?,
    activity: GeckoBrowserActivity,
    session: OrNetSession
) {
    activity.viewModel.updateTab(
        session = session,
        previewFileUri = screenShot?.let { activity.previewPersister.save(it, session.sessionId) }
    )
}
