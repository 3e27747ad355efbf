package com.example.ornet.ui.browser

import android.os.CountDownTimer

/**
 * Ticks once a second; after 15 seconds without progress change it completes
 * the progress bar and stops the removal timer.
 */
private class ProgressTicker(private val activity: GeckoBrowserActivity) : CountDownTimer(Long.MAX_VALUE,
    1000) {
  override fun onTick(millisUntilFinished: Long) {
    activity.noOfSeconds = activity.noOfSeconds + 1
    if (activity.noOfSeconds >= 15) {
      // Forces completion only when progress still equals the last saved value.
      if (activity.currentProgress.value == activity.lastProgressSaved) {
        activity.currentProgress.value = 1F
      }
      activity.progressBarRemovalTimer?.cancel()
      activity.progressBarRemovalTimer = null
      // Restarts the 15-tick window, so a stall is rechecked every 15 seconds.
      activity.noOfSeconds = 0
    }
  }

  /**
   * Not reached in practice, since the countdown runs Long.MAX_VALUE milliseconds.
   */
  override fun onFinish() {
  }
}
