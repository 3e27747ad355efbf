/*
 * When run, adds a WarmUpIdleHandler to the calling thread's message queue, so it needs a Looper
 * on that thread.
 */
package com.example.ornet.ui.browser

import android.os.Looper
import android.view.View

class PreDrawRunnable(val view: View, private val activity: GeckoBrowserActivity) : Runnable {
    override fun run() {
        Looper.myQueue().addIdleHandler(WarmUpIdleHandler(activity))
    }
}
