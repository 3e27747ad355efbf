package com.example.ornet.common.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import com.example.ornet.animation.ClickShrinkEffect
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar

/**
 * Uses the system display density, not a Context's, and truncates. At density 2.625, 100 px gives
 * 38.
 */
fun Int.toDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Float.toDp(): Float = (this / Resources.getSystem().displayMetrics.density)

fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Float.toPx(): Float = this * Resources.getSystem().displayMetrics.density

// Hide keyboard.
fun View.hideKeyboard(): Boolean {
    try {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.hideSoftInputFromWindow(windowToken, 0)
    } catch (ignored: RuntimeException) {
    }
    return false
}

// Show keyboard.
fun View.showKeyboard() {
    val view = this
    val imm = context.getSystemService(
        Context.INPUT_METHOD_SERVICE,
    ) as InputMethodManager
    // The view takes focus first because the input method shows for the focused view.
    view.requestFocus()
    imm.showSoftInput(view, 0)
}

// Set fitsSystemWindows on the given view and propagate the value to all its
// parents, all the way up the tree.
fun setAndPropagateUpFitsSystemWindows(spec: View, fitsSystemWindows: Boolean = false) {
    var currentView = spec
    currentView.fitsSystemWindows = fitsSystemWindows
    while (currentView.parent is View) {
        currentView = currentView.parent as View
        currentView.fitsSystemWindows = fitsSystemWindows
    }
}

// Set the parents' clip properties above the given view, all the way up.
fun setAllParentsClip(spec: View, clip: Boolean = false) {
    var currentView = spec
    // Stops at the first parent that is not a ViewGroup.
    while (currentView.parent != null && currentView.parent is ViewGroup) {
        (currentView.parent as ViewGroup).run {
            clipChildren = clip
            clipToPadding = clip
        }
        currentView = currentView.parent as ViewGroup
    }
}

// Enable/disable the view and all its views recursively.
fun View.recursiveEnable(enable: Boolean) {
    (this as? ViewGroup)?.children?.forEach { child ->
        child.isEnabled = enable
        // Only descendants change; the receiver's own enabled state is left as is.
        child.recursiveEnable(enable)
    }
}

fun View.clickWithThrottle(debounceTime: Long = 350L, action: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            // Clicks within debounceTime of the last accepted click are dropped. The timestamp is
            // taken after action returns, so the window starts when the action finishes.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else action()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * Expand the view's clickable zone by setting a [TouchDelegate] on its parent.
 *
 * For a view wider than it is tall, the height of the touch target is
 * extended towards the view's width first.
 *
 * @param extraPadding Extra padding in dp added on every side of the
 * clickable region.
 */
@Suppress("MagicNumber")
fun View.expandTouchArea(extraPadding: Int = 20) {
    val parent = parent as? ViewGroup ?: return

    // Posted so the hit rect is read after the parent's layout pass; before layout, width and
    // height are zero.
    parent.post {
        val rect = Rect().also { rect ->
            getHitRect(rect)
            // Example: a 100x40 px view gives sizeDiff 60, so the rect grows 30 px up and down to
            // a 100x100 square. At density 2, 20 dp of padding then adds 40 px on each side, for
            // 180x180.
            val sizeDiff = width - height

            // Case: view is rectangular, compensate by reducing the height's offset.
            if (sizeDiff > 0) {
                with(rect) {
                    top -= sizeDiff / 2
                    bottom += sizeDiff / 2
                }
            }

            with(rect) {
                top -= extraPadding.toPx()
                left -= extraPadding.toPx()
                right += extraPadding.toPx()
                bottom += extraPadding.toPx()
            }
        }

        // A parent holds a single TouchDelegate, so calling this on a sibling replaces the earlier
        // one.
        parent.touchDelegate = TouchDelegate(rect, this)
    }
}

/**
 * Returns a Bitmap of the view scaled by [scale], or null if the view has no size. [scale] defaults to 1.0
 */
@Suppress("MagicNumber")
fun View.takeScreenshot(scale: Float = 1f): Bitmap? {
    if (width <= 0 || height <= 0) return null

    // Clamped to at least 1 because createBitmap rejects zero sizes. For example, a 50 px width at
    // scale 0.01 would give 0.
    val width = (width * scale).toInt().coerceAtLeast(1)
    val height = (height * scale).toInt().coerceAtLeast(1)
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
        val canvas = Canvas(it)
        canvas.scale(scale, scale)
        // The background, or white when there is none, is drawn first so transparent regions of
        // the view are not left transparent in the bitmap.
        background?.draw(canvas) ?: canvas.drawColor(Color.WHITE)

        // Drawing into canvas.
        draw(canvas)
    }
}

/**
 * Applies the system window insets as margins to the view
 *
 * @param applyLeft Whether the system window inset left should be applied as the view's left margin
 * @param applyTop Whether the system window inset top should be applied as the view's top margin
 * @param applyRight Whether the system window inset right should be applied as the view's right
 * margin
 * @param applyBottom Whether the system window inset bottom should be applied as the view's bottom
 * margin
 */
fun View.applySystemWindowInsetsMargins(
    applyLeft: Boolean = false,
    applyTop: Boolean = false,
    applyRight: Boolean = false,
    applyBottom: Boolean = false,
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Requires MarginLayoutParams. Each inset pass replaces the selected margins with the
        // current inset instead of adding to them; the other margins are kept.
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            if (applyLeft) bars.left else params.leftMargin,
            if (applyTop) bars.top else params.topMargin,
            if (applyRight) bars.right else params.rightMargin,
            if (applyBottom) bars.bottom else params.bottomMargin,
        )
        v.layoutParams = params
        // Insets are returned unconsumed, so children still receive them.
        insets
    }
}

fun View.show() = apply {
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

fun View.hide() = apply {
    if (visibility != View.INVISIBLE) visibility = View.INVISIBLE
}

fun View.gone() = apply {
    visibility = View.GONE
}

fun View.enable() = apply {
    // Enabling also forces VISIBLE.
    visibility = View.VISIBLE
    isEnabled = true
    isClickable = true
    alpha = 1f
}

fun View.disable() = apply {
    isEnabled = false
    isClickable = false
    alpha = 0.5f
}

fun View.disableWithLowAlpha() = apply {
    isEnabled = false
    isClickable = false
    alpha = 0.7f
}

fun View.makeSnackbarWithNoBottomInset(text: CharSequence, duration: Int) =
    Snackbar.make(this, text, duration).apply {
        // Keeps the snackbar from adding the bottom gesture inset as padding.
        this.setGestureInsetBottomIgnored(true)
    }

fun View.makeSnackbarWithNoBottomInset(@StringRes text: Int, duration: Int) =
    Snackbar.make(this, text, duration).apply {
        this.setGestureInsetBottomIgnored(true)
    }

fun View.showWithAlpha(duration: Long = 200): View {
    // Cancelling a running hideWithAlpha skips its end action, so a pending INVISIBLE cannot
    // override this show.
    animate().cancel()
    visibility = View.VISIBLE
    if (alpha < 1.0f) {
        animate().alpha(1.0f)
            .setDuration(duration)
            .setListener(null)
            .start()
    }
    return this
}

fun View.hideWithAlpha(duration: Long = 200): View {
    animate().cancel()
    if (alpha > 0.0f) {
        animate().alpha(0.0f)
            .setDuration(duration)
            .setListener(null)
            .withEndAction { visibility = View.INVISIBLE }
            .start()
    } else {
        visibility = View.INVISIBLE
    }
    return this
}

/**
 * Alpha is reset to 1 after GONE so a later plain visibility change shows the view opaque.
 */
fun View.gone(duration: Long = 300): View {
    animate().alpha(0.0f)
        .setDuration(duration)
        .withEndAction {
            visibility = View.GONE
            alpha = 1.0f
        }
        .start()
    return this
}

@Suppress("MagicNumber")
fun View.getBitmapFromView(): Bitmap {
    // The view must already be laid out with a non-zero size, because createBitmap rejects zero
    // dimensions.
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    if (this.background != null) {
        this.background.draw(canvas)
    } else {
        canvas.drawColor(Color.WHITE)
    }

    this.draw(canvas)
    return bitmap
}

@Suppress("MagicNumber")
fun View.animateShowWithSlideDown(onFinished: (() -> Unit)? = null) {
    // Measures the wrap-content height within the parent's width before collapsing to 0, so the
    // animation has a target height.
    measure(
        View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.UNSPECIFIED,
    )

    val startHeight = 0
    val targetHeight = measuredHeight

    layoutParams.height = startHeight
    alpha = 0f
    visibility = View.VISIBLE

    ValueAnimator.ofInt(startHeight, targetHeight).apply {
        duration = 250
        addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            layoutParams.height = value
            requestLayout()
            // Alpha follows the height fraction. For example, 120 of 240 px gives 0.5.
            alpha = value / targetHeight.toFloat()
        }
        addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    alpha = 1f

                    visibility = View.VISIBLE
                    onFinished?.invoke()
                }
            },
        )
    }.start()
}

fun View.animateGoneWithSlideUp(onFinished: (() -> Unit)? = null) {
    val startHeight = height
    val targetHeight = 0

    ValueAnimator.ofInt(startHeight, targetHeight).apply {
        duration = 250
        addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            layoutParams.height = value
            requestLayout()
            alpha = value / startHeight.toFloat()
        }
        addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                    // Restores WRAP_CONTENT so a later animateShowWithSlideDown measures the
                    // natural height rather than 0.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    alpha = 1f

                    onFinished?.invoke()
                }
            },
        )
    }.start()
}

/**
 * Quietly set the isChecked value.
 * Set the checked value on this [CompoundButton] to the specified value and remove/re-add the
 * provided [listener] before/after making the change, so the listener is not notified of
 * this change.
 *
 * @param isChecked isChecked value.
 * @param listener Removable listener (pass null to prevent re-adding a listener).
 */
fun CompoundButton.quietlySetIsChecked(
    isChecked: Boolean,
    listener: CompoundButton.OnCheckedChangeListener?,
) {
    // Any listener set before this call is replaced by listener; passing null leaves none.
    setOnCheckedChangeListener(null)
    setChecked(isChecked)
    setOnCheckedChangeListener(listener)
}

/**
 * Quietly set the slider value.
 * Set the slider value to the specified value and remove/re-add the
 * provided [listener] before/after making the change, so the listener is not notified of
 * this change.
 *
 * @param value slider value.
 * @param listener Removable listener.
 */
fun Slider.quietlySetValue(
    value: Float,
    listener: Slider.OnChangeListener,
) {
    // Only this listener is muted; other change listeners still get notified.
    removeOnChangeListener(listener)
    setValue(value)
    addOnChangeListener(listener)
}

/**
 * Enable or disable the view.
 */
fun View.makeViewEnableOrDisable(isEnable: Boolean) {
    if (isEnable) {
        enable()
    } else {
        disable()
    }
}

fun View.makeViewShowOrHide(isShow: Boolean) {
    if (isShow) {
        show()
    } else {
        hide()
    }
}

fun View.makeViewShowOrGone(isShow: Boolean) {
    visibility = if (isShow) {
        // The show branch also enables the view, making it clickable at full alpha.
        enable()
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun View.applyClickShrink(): View = apply {
    ClickShrinkEffect(this)
}

fun View.setBottomMargin(bottomMargin: Float) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
        // This overload takes dp and converts it. For example, 8 at density 3 gives 24 px; the Int
        // overload takes pixels as given.
        this.bottomMargin = bottomMargin.toPx().toInt()
        // Reassigning layoutParams requests a new layout, so the margin takes effect.
        layoutParams = this
    }
}

fun View.setBottomMargin(bottomMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
        this.bottomMargin = bottomMargin
        layoutParams = this
    }
}

fun View.enableOrDisable(condition: Boolean) {
    if (condition) {
        this.enable()
    } else {
        this.disable()
    }
}

fun View.ignoreSystemInsets() = ViewCompat.setOnApplyWindowInsetsListener(this) { view, _ ->
    view.setPadding(0, 0, 0, 0)
    // Consumes all insets, so no child receives them.
    WindowInsetsCompat.CONSUMED
}
