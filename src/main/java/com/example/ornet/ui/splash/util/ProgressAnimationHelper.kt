package com.example.ornet.ui.splash.util

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator

/**
 * A fake progress for waits whose real progress is unknown: it counts 0 to 99 % over ten seconds,
 * slowing down towards the end like the splash's loading bar, and never reaches 100 by itself.
 */
object ProgressAnimationHelper {

    /** Starts the count, handing each value to [onProgress]; the caller cancels the animator. */
    fun startFakeProgress(onProgress: (Int) -> Unit): ValueAnimator =
        ValueAnimator.ofInt(0, 99).apply {
            duration = 10_000
            interpolator = DecelerateInterpolator()
            addUpdateListener { onProgress(it.animatedValue as Int) }
            start()
        }
}
