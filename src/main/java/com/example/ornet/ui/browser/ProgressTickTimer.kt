/*
 * Calls the activity's timerAction about once a second; with a Long.MAX_VALUE duration, it runs
 * until it is cancelled.
 */
package com.example.ornet.ui.browser

import android.os.CountDownTimer

class ProgressTickTimer(
    private val activity: GeckoBrowserActivity
) : CountDownTimer(
    Long.MAX_VALUE,
    1000
) {

    override fun onTick(millisUntilFinished: Long) {
        activity.timerAction()
    }

    override fun onFinish() {}
}
