/*
 * Watches Compose state and turns it into the navigation bar colour choice, passing each changed
 * result to GeckoBrowserActivityOnCreate62.
 */
package com.example.ornet.ui.browser

import androidx.compose.runtime.snapshotFlow
import com.example.ornet.R

internal suspend fun GeckoBrowserActivity.observeNavigationBarColors() {
    snapshotFlow {
        // Branches are tried in order, so Home mode yields backgroundColor even while
        // privateCardAnimating is true.
        val navBarColorRes = when {
            sessionMode == GeckoBrowserActivity.SessionMode.Home -> R.color.backgroundColor
            landingHasPage && detailsTransition == 0f -> R.color.backgroundColor
            privateCardAnimating -> if (privateModelPrivate) R.color.backgroundColor else R.color.colorPrivate
            sessionMode == GeckoBrowserActivity.SessionMode.Private -> R.color.colorPrivate
            else -> R.color.chipActiveBg
        }
        // snapshotFlow emits only when this triple differs from the last one, so unchanged state
        // triggers no repaint.
        Triple(navBarColorRes, landingTransition, sessionMode == GeckoBrowserActivity.SessionMode.Private)
    }.collect(GeckoBrowserActivityOnCreate62(this))
}
