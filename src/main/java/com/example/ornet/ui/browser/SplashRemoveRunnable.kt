/*
 * Removes the given SplashScreenView from the window when it runs.
 */
package com.example.ornet.ui.browser

import android.window.SplashScreenView

class SplashRemoveRunnable(private val view: SplashScreenView) : Runnable {
    override fun run() {
        view.remove()
    }
}
