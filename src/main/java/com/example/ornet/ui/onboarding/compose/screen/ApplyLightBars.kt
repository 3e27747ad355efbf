package com.example.ornet.ui.onboarding.compose.screen

import android.app.Activity
import android.view.View

import androidx.core.view.WindowCompat

/**
 * Sets light or dark system bar icons on the host activity's window for this screen's theme:
 * [lightBars] applies to both the status bar and the navigation bar. Does nothing without an
 * activity or a window.
 */
internal fun applyLightBars(activity: Activity?, view: View, lightBars: Boolean) {
  val window = activity?.window ?: return
  WindowCompat.getInsetsController(window, view).apply {
    // One flag drives both bars, so their icon tones always match.
    isAppearanceLightStatusBars = lightBars
    isAppearanceLightNavigationBars = lightBars
  }
}
