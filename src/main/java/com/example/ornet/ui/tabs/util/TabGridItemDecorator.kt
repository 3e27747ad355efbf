/*
 * Draws a rounded border over every visible card whose tab id equals selectedTabId. Cards are
 * matched to tabs by adapter position through TabSwitcherAdapter.getTab.
 */
package com.example.ornet.ui.tabs.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.ornet.R
import com.example.ornet.ui.tabs.TabSwitcherAdapter

/** Draws a border round the card of the selected tab in the switcher grid. */
class TabGridItemDecorator(context: Context, var selectedTabId: String?) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    /**
     * Sizes are kept in dp and multiplied by the density; for example, 2 dp at density 3 gives a 6
     * px stroke.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = BORDER_WIDTH_DP * density
        color = ContextCompat.getColor(context, R.color.selectedTabColor)
    }
    /**
     * One rectangle is reused on every draw, so no card allocates.
     */
    private val rect = RectF()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? TabSwitcherAdapter ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) continue
            if (adapter.getTab(position).tabId != selectedTabId) continue
            // A stroke is centred on its path, so pulling the rectangle in by half the width keeps
            // the border inside the card, e.g. 3 px per side for 6 px.
            val inset = borderPaint.strokeWidth / 2
            rect.set(child.left + inset, child.top + inset, child.right - inset, child.bottom - inset)
            val radius = CORNER_RADIUS_DP * density
            canvas.drawRoundRect(rect, radius, radius, borderPaint)
        }
    }

    private companion object {
        const val BORDER_WIDTH_DP = 2f
        const val CORNER_RADIUS_DP = 8f
    }
}
