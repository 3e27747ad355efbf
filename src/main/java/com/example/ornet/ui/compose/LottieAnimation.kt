package com.example.ornet.ui.compose

import android.widget.ImageView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView

/**
 * Renders the Lottie animation [rawRes] in a [LottieAnimationView].
 *
 * [onAnimationEnd] is called from an AnimatorListener when the animation ends.
 * [configure] is applied to the view when it is created.
 */
@Composable
fun LottieAnimation(
    rawRes: Int,
    modifier: Modifier = Modifier,
    speed: Float = 1f,
    repeatCount: Int = 0,
    isPlaying: Boolean = true,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
    onAnimationEnd: (() -> Unit)? = null,
    configure: (LottieAnimationView) -> Unit = {},
) {
    // rawRes == 0 means there is no animation: render an empty box instead.
    if (rawRes == 0) {
        Box(modifier = modifier)
        return
    }
    // In inspection mode (previews) render an empty box instead of the view.
    if (LocalInspectionMode.current) {
        Box(modifier = modifier)
        return
    }
    /** Read [onAnimationEnd] through rememberUpdatedState so the listener
     *  registered in the `factory` always calls the latest lambda. */
    val endCallback = rememberUpdatedState(onAnimationEnd)
    AndroidView(
        factory = { context ->
            LottieAnimationView(context).apply {
                // The factory runs once, so later changes to scaleType are not applied.
                this.scaleType = scaleType
                addAnimatorListener(AnimationEndListener(endCallback))
                // Runs last and only at creation, so it can override scaleType or the listener
                // setup.
                configure(this)
            }
        },
        modifier = modifier,
        update = { view ->
            view.speed = speed
            view.repeatCount = repeatCount
            if (view.tag != rawRes) {
                // The tag records the loaded resource, so setAnimation runs only when rawRes
                // changes.
                view.tag = rawRes
                view.setAnimation(rawRes)
                view.playAnimation()
            }
            if (isPlaying) {
                // Resuming only when stopped leaves a running animation undisturbed.
                if (!view.isAnimating) view.resumeAnimation()
            } else {
                // Also applies right after playAnimation above, so a new resource with isPlaying
                // false stays paused.
                view.pauseAnimation()
            }
        },
    )
}
