package com.example.ornet.ui.browser

import android.view.ViewTreeObserver

/**
 * Blocks drawing while the splash is held, then removes itself from the root view.
 */
internal class SplashHoldPreDrawListener(
    private val activity: GeckoBrowserActivity,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Returning false skips this frame, so the check repeats on every pre-draw pass until
        // splashHeld clears.
        if (activity.splashHeld) return false
        activity.rootView.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
