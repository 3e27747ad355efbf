/*
 * Drives a horizontal strip of tab labels in a RecyclerView: empty strings in items render as
 * spacer cells, and other strings render as clickable text tabs sized from the device screen
 * width. The caller sets items, then calls selectedTab and setNormalTabCount, each of which
 * rebinds every row. Binding colors the row after the selected index and replaces the
 * second-to-last row's label with the tab count. Clicks report a target index of 0 or 1 through
 * onItemClick.
 */
package com.example.ornet.ui.tabs

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.ornet.R

class TabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_EMPTY: Int = 0
        const val VIEW_TYPE_FULL: Int = 1
    }

    /**
     * Assigning a new list does not notify the adapter itself, so rows redraw only after
     * selectedTab, setNormalTabCount or an explicit notify call.
     */
    var items: List<String> = emptyList()
    private var selectedTabPosition = -1
    private var normalTabCount = 0
    /**
     * Read from system display metrics on every access, so sizes follow the current width; e.g.
     * 1080 px gives tab 432, spacer 324, margin 10 (10.8 truncated).
     */
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels
    val tabWidth: Int
        get() = (screenWidth * 0.4).toInt()
    val emptyTabWidth: Int
        get() = (screenWidth * 0.30).toInt()
    val horizontalMargin: Int
        get() = (screenWidth * 0.01).toInt()

    /**
     * Called with 0 or 1 only, never with an adapter position.
     */
    var onItemClick: ((Int) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        return if (items[position].isEmpty()) VIEW_TYPE_EMPTY else VIEW_TYPE_FULL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.empty_tab_view, parent, false)
                EmptyTabViewHolder(view)
            }
            VIEW_TYPE_FULL -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.tab_view, parent, false)
                TabViewHolder(view, parent.context)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyTabViewHolder -> {
                // Params are replaced on every bind, so the width comes from the screen-based
                // values rather than from the inflated layout.
                holder.itemView.layoutParams =
                    RecyclerView.LayoutParams(emptyTabWidth, RecyclerView.LayoutParams.MATCH_PARENT)
            }

            is TabViewHolder -> {
                holder.itemView.layoutParams =
                    RecyclerView.LayoutParams(tabWidth, RecyclerView.LayoutParams.MATCH_PARENT).apply {
                        marginStart = horizontalMargin
                        marginEnd = horizontalMargin
                    }

                // Highlighting is offset by one: row p is selected when p - 1 equals
                // selectedTabPosition, so selectedTab(0) colors position 1 and the initial -1
                // matches position 0.
                val isSelected = position - 1 == selectedTabPosition

                // The row at itemCount - 2 counts as the last tab; with five items, position 3
                // shows the count label instead of its own string.
                holder.bind(items[position], isSelected, position == itemCount - 2, normalTabCount)

                // The listener keeps the position from bind time, and a click on the already
                // highlighted row does nothing.
                holder.itemView.setOnClickListener {
                    if (position - 1 != selectedTabPosition) {
                        // Acts as a toggle: from selection 0 it requests 1, and from any other
                        // value, including -1, it requests 0.
                        if (selectedTabPosition == 0) {
                            onItemClick?.invoke(1)
                        } else {
                            onItemClick?.invoke(0)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A full rebind is needed because every row's highlight depends on this value.
     */
    fun selectedTab(tabPosition: Int) {
        selectedTabPosition = tabPosition
        notifyDataSetChanged()
    }

    fun setNormalTabCount(tabCount: Int) {
        normalTabCount = tabCount
        notifyDataSetChanged()
    }

    class EmptyTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class TabViewHolder(itemView: View, val context: Context) :
        RecyclerView.ViewHolder(itemView) {
        private val tabText: TextView = itemView.findViewById<TextView>(R.id.txtTab)!!

        /**
         * A count of 0 or 1 uses the singular form, e.g. "1 Tab", while 3 gives "3 Tabs"; the text
         * color is resolved from the holder's context on each bind.
         */
        fun bind(item: String, isSelected: Boolean, isLastTab: Boolean, normalTabCount: Int) {
            if (isLastTab) {
                if (normalTabCount <= 1) {
                    tabText.text = "$normalTabCount Tab"
                } else
                    tabText.text = "$normalTabCount Tabs"
            } else {
                tabText.text = item
            }
            if (isSelected) {
                tabText.setTextColor(ContextCompat.getColor(context, R.color.selectedTabColor))
            } else {
                tabText.setTextColor(ContextCompat.getColor(context, R.color.unSelectedTabColor))
            }
        }


    }

}
