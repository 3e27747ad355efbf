/*
 * Draws a bar from the left edge across progress percent of the view's width; setting progress
 * clamps the value and redraws, and onDraw paints one rectangle.
 */
package com.example.ornet.ui.browsertab.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.example.ornet.R

/** The page-load bar of the view-based browser layout: a line filled to [progress] percent of its width. */
class CustomProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.selectedTabColor)
    }

    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The division by 100f gives a float width: at a width of 400 and a progress of 37, the
        // bar ends at 148 px.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
