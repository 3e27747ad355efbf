package com.example.ornet.util

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Edge-to-edge helpers: a coloured view drawn under the system navigation bar (the "fake" bar), and
 * the keyboard's height followed while it slides.
 */
object AppUtil {
    private val FAKE_NAV_BAR_TAG = Any()

    private fun fakeNavigationBar(activity: Activity): View {
        val content: FrameLayout = activity.requireViewById(android.R.id.content)
        return content.findViewWithTag(FAKE_NAV_BAR_TAG) ?: View(activity).also {
            it.tag = FAKE_NAV_BAR_TAG
            content.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM))
        }
    }

    /** Colours the fake bar only. */
    fun tintFakeNavigationBar(activity: Activity, color: Int) {
        fakeNavigationBar(activity).setBackgroundColor(color)
    }

    /**
     * Colours the fake bar and sizes it to the navigation bar inset, handing the height to
     * [onNavBarHeight]. While the keyboard is open and [padsForKeyboard] holds, the bar is hidden.
     */
    fun applyFakeNavigationBar(
        activity: Activity,
        color: Int,
        padsForKeyboard: () -> Boolean,
        onNavBarHeight: (Int) -> Unit
    ) {
        val bar = fakeNavigationBar(activity)
        bar.setBackgroundColor(color)
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { view, insets ->
            val navHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            bar.layoutParams = bar.layoutParams.apply { height = navHeight }
            bar.visibility = if (imeVisible && padsForKeyboard()) View.GONE else View.VISIBLE
            onNavBarHeight(navHeight)
            ViewCompat.onApplyWindowInsets(view, insets)
        }
        ViewCompat.requestApplyInsets(activity.window.decorView)
    }

    /**
     * Reports the keyboard height on every frame of its slide while [padsForKeyboard] holds, and
     * calls [onKeyboardHiding] when it has slid away.
     */
    fun followImeSlide(
        activity: Activity,
        onImeHeight: (Int) -> Unit,
        onKeyboardHiding: () -> Unit,
        padsForKeyboard: () -> Boolean
    ) {
        val root = activity.window.decorView
        ViewCompat.setWindowInsetsAnimationCallback(
            root,
            object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    if (padsForKeyboard()) onImeHeight(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                    return insets
                }

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    val insets = ViewCompat.getRootWindowInsets(root) ?: return
                    if (!insets.isVisible(WindowInsetsCompat.Type.ime())) {
                        onImeHeight(0)
                        onKeyboardHiding()
                    }
                }
            }
        )
    }
}
