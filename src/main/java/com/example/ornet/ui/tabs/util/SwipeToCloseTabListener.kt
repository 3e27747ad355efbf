/*
 * Turns a sideways swipe on a grid card into one call to the swipe listener with that card's tab,
 * looked up through the adapter's current list. Dragging to reorder is refused.
 */
package com.example.ornet.ui.tabs.util

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.ui.tabs.TabSwitcherAdapter

/**
 * Closes a tab when its card is swiped sideways, either way, in a grid of [numberGridColumns]
 * columns.
 */
class SwipeToCloseTabListener(
    private val adapter: TabSwitcherAdapter,
    private val numberGridColumns: Int,
    private val swipeListener: OnTabSwipedListener,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {

    fun interface OnTabSwipedListener {
        fun onSwiped(tab: TabEntity)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        // A holder being removed or rebound has no position, and getTab throws for an index past
        // the end of the list, so both cases report nothing.
        if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) return
        swipeListener.onSwiped(adapter.getTab(position))
    }
}
