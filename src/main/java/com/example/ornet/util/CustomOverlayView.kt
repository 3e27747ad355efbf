/*
 * Dims the screen and cuts a clear circle around one target view, with a Lottie animation placed
 * below it and a skip label. The target set through setTargetView drives the animation placement,
 * the drawn shadow and hole, and the tap test, and each of these recomputes the target's window
 * position. All touches are consumed, and only circle taps and skip taps reach callbacks.
 */
package com.example.ornet.util

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.example.ornet.R
import kotlin.math.hypot

class CustomOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Blurred black disc drawn 8 dp wider than the hole, which leaves a soft dark ring around it.
     */
    private val shadowPaint = Paint().apply {
        color = Color.BLACK
        maskFilter = BlurMaskFilter(context.dpToPx(10f), BlurMaskFilter.Blur.NORMAL)
        style = Paint.Style.FILL
    }

    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val lottieView: LottieAnimationView
    private val skipTextView: TextView
    private var targetView: View? = null

    // radius circle addition
    private val radiusPadding = context.dpToPx(24f)

    // lottie view Y axis offset from view center
    private val lottieYOffset = context.dpToPx(50f)

    // touchable area Y axis offset up from circle center
    private val touchYOffset = context.dpToPx(30f)

    // callback for tap on transparent circle
    private var circleClickListener: (() -> Unit)? = null

    // callback for tap on "Skip"
    private var skipClickListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_overlay_view, this, true)
        // A software layer lets CLEAR erase within this view's own layer and lets BlurMaskFilter
        // take effect, which hardware-accelerated canvases ignore.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        lottieView = requireViewById<LottieAnimationView>(R.id.lottieAnimation)
        skipTextView = requireViewById<TextView>(R.id.firstTextView)

        skipTextView.setOnClickListener {
            lottieView.pauseAnimation()
            skipClickListener?.invoke()
        }
    }

    /**
     * Placement and drawing read sizes and window positions, so calling this before layout gives a
     * zero-size target.
     */
    fun setTargetView(view: View) {
        targetView = view
        repositionLottieView()
        invalidate()
    }

    /**
     * Centres the animation on the target, then moves it lottieYOffset lower. The animation's own
     * width and height are zero until it has been laid out.
     */
    fun repositionLottieView() {
        targetView?.let { target ->
            val location = IntArray(2)
            target.getLocationInWindow(location)
            val parentLocation = IntArray(2)
            (lottieView.parent as View).getLocationInWindow(parentLocation)
            val circleCenterX = location[0] - parentLocation[0] + target.width / 2f
            val circleCenterY = location[1] - parentLocation[1] + target.height / 2f
            lottieView.x = circleCenterX - lottieView.width / 2f
            lottieView.y = circleCenterY -
                    lottieView.height / 2f +
                    lottieYOffset
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        targetView?.let { target ->
            val location = IntArray(2)
            target.getLocationInWindow(location)
            val ownLocation = IntArray(2)
            getLocationInWindow(ownLocation)
            val cx = location[0] - ownLocation[0] + target.width / 2f
            val cy = location[1] - ownLocation[1] + target.height / 2f
            // A 100 by 60 px target gives baseRadius 50, so the hole radius is 50 px plus 24 dp.
            val baseRadius = maxOf(target.width, target.height) / 2f
            val r = baseRadius + radiusPadding

            canvas.drawCircle(cx, cy, r + context.dpToPx(8f), shadowPaint)
            // Erases the middle of the shadow disc, leaving only the blurred ring outside r.
            canvas.drawCircle(cx, cy, r, clearPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        targetView?.let { target ->
            val loc = IntArray(2)
            target.getLocationInWindow(loc)
            val ownLoc = IntArray(2)
            getLocationInWindow(ownLoc)
            val cx = loc[0] - ownLoc[0] + target.width / 2f
            val cy = loc[1] - ownLoc[1] + target.height / 2f

            // handle tap on circle
            val baseRadius = maxOf(target.width, target.height) / 2f
            val rTouch = baseRadius + radiusPadding
            // Uses the same radius as the hole, but the centre sits touchYOffset above the drawn
            // centre. Event coordinates, cx and cy are all relative to this view.
            val taps = hypot((event.x - cx).toDouble(), (event.y - (cy - touchYOffset)).toDouble()) <= rTouch
            // Only the lift position is tested, so a press that starts outside the circle still
            // fires if it ends inside.
            if (taps && event.action == MotionEvent.ACTION_UP) {
                circleClickListener?.invoke()
                return true
            }
        }
        // consume every touch so nothing below the overlay receives it
        return true
    }

    fun setOnCircleClickListener(listener: () -> Unit) {
        circleClickListener = listener
    }

    fun setOnSkipClickListener(listener: () -> Unit) {
        skipClickListener = listener
    }
}
