/*
 * Forwards only an Animator's end event to a callback read from Compose State when it fires, so
 * newer lambdas apply without re-registering the listener.
 */
package com.example.ornet.ui.compose

import android.animation.Animator
import androidx.compose.runtime.State

internal class AnimationEndListener(private val animationEnd: State<(() -> Unit)?>) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // A null state value makes the end event do nothing.
        animationEnd.value?.invoke()
    }

    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
}
