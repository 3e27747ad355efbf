/*
 * Wraps NestedScrollView so scrolling can be switched off at runtime and so an attached
 * RecyclerView can be shifted to stay at the visible top edge. The host registers the recycler
 * with setRecyclerView and toggles isRecyclerViewFixed. Each scroll change then recomputes the
 * recycler's translationY from the current scroll position.
 */
package com.example.ornet.ui.browser.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

class CustomNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    private var recyclerView: RecyclerView? = null
    private var isScrollable: Boolean = true
    var isRecyclerViewFixed: Boolean = false

    /**
     * The check runs before super, so a disabled view neither intercepts nor tracks the gesture,
     * and touches stay with the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isScrollable && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isScrollable && super.onTouchEvent(ev)
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)

        // Keeps the recycler pinned to the top once it has been scrolled past
        recyclerView?.let { recycler ->
            if (isRecyclerViewFixed) {
                // For example, with top 300 and scrollY 420, translationY becomes 120, which
                // cancels the part of the scroll that went past the recycler's top.
                if (scrollY > recycler.top) {
                    recycler.translationY = (scrollY - recycler.top).toFloat()
                } else {
                    recycler.translationY = 0f
                }
            } else {
                recycler.translationY = 0f
            }
        }
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    fun setScrollingEnabled(enabled: Boolean) {
        isScrollable = enabled
    }

}
