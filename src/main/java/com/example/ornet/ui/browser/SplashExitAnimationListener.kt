/*
 * Fades the system splash screen out over 250 ms with an accelerate-decelerate curve, and only
 * once the fade ends removes the view through SplashRemoveRunnable.
 */
package com.example.ornet.ui.browser

import android.view.animation.AccelerateDecelerateInterpolator
import android.window.SplashScreen
import android.window.SplashScreenView

class SplashExitAnimationListener : SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(view: SplashScreenView) {
        val runnableTwo = SplashRemoveRunnable(view)
        val splashInterpolator = AccelerateDecelerateInterpolator()

        view.animate().alpha(0.0f).setDuration(250L)
            .setInterpolator(splashInterpolator)
            .withEndAction(runnableTwo)
            .start()
    }
}
