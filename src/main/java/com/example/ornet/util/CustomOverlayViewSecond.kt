/*
 * Overlay whose inflated layout supplies a Lottie animation, a skip label and a Tor switch, and
 * each of them forwards its event to an optional callback set later. Taps the children do not
 * handle are swallowed, so the screen below cannot be touched.
 */
package com.example.ornet.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.example.ornet.R
import com.google.android.material.switchmaterial.SwitchMaterial

class CustomOverlayViewSecond @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Exposed so callers can drive the animation, label and switch directly, alongside the
     * callback setters.
     */
    val lottieView: LottieAnimationView
    val skipTextView: TextView
    val torSwitch: SwitchMaterial

    private var skipClickListener: (() -> Unit)? = null
    private var lottieClickListener: (() -> Unit)? = null
    private var torSwitchListener: ((Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_overlay_view_second, this, true)

        lottieView    = requireViewById<LottieAnimationView>(R.id.lottieAnimation)
        skipTextView  = requireViewById<TextView>(R.id.firstTextView)
        torSwitch     = requireViewById<SwitchMaterial>(R.id.sTor)

        // The animation is paused even when no skip callback is set.
        skipTextView.setOnClickListener {
            lottieView.pauseAnimation()
            skipClickListener?.invoke()
        }

        // Until a listener is set, taps on the animation are still consumed by this click listener
        // and do nothing.
        lottieView.setOnClickListener {
            lottieClickListener?.invoke()
        }

        // This fires for programmatic setChecked calls as well as user toggles, so the callback
        // cannot tell them apart.
        torSwitch.setOnCheckedChangeListener { _, isChecked ->
            torSwitchListener?.invoke(isChecked)
        }
    }

    /**
     * Установить колбэк на нажатие «Skip»
     */
    fun setOnSkipClickListener(listener: () -> Unit) {
        skipClickListener = listener
    }

    /**
     * Установить колбэк на нажатие по Lottie-анимации
     */
    fun setOnLottieClickListener(listener: () -> Unit) {
        lottieClickListener = listener
    }

    /**
     * Установить колбэк на изменение состояния TorSwitch
     */
    fun setOnTorSwitchChangeListener(listener: (Boolean) -> Unit) {
        torSwitchListener = listener
    }

    /**
     * Поглощать тач-события, не обработанные дочерними view
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // не пропускаем касания к view под оверлеем
        return true
    }
}
