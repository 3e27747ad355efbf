/*
 * Shows selectable news category names and highlights the one currently selected with a rounded
 * purple background. The selected index lives in the adapter, where -1 means none. A tap records
 * the index, reports a Category built from the name and its index, then rebinds all rows so the
 * old highlight clears. setSelectedItem changes the highlight without calling the callback.
 */
package com.example.ornet.ui.browser.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.example.ornet.ui.browser.models.news.Category
import com.ornet.torbrowser.R

class NewsCategoryAdapter() : RecyclerView.Adapter<NewsCategoryAdapter.ViewHolder>() {

    var items = mutableListOf<String>()
    private var backgroundColorPosition = -1

    var clickedItem: ((Category) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_news_categories, parent, false)

        return ViewHolder(view)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Rows are recycled, so non-selected rows must be reset to transparent explicitly.
        if (position == backgroundColorPosition) {
            holder.layout.background = ContextCompat.getDrawable(
                holder.layout.context,
                R.drawable.bg_round_corners_with_purple_color
            )
        } else {
            holder.layout.setBackgroundColor(Color.TRANSPARENT)
        }

        holder.txt.text = items[position]
        holder.itemView.setOnClickListener {
            backgroundColorPosition = position
            clickedItem?.invoke(Category(items[position], position))
            // A full refresh is needed because the previously highlighted row must be redrawn too.
            notifyDataSetChanged()
        }


    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedItem(position: Int) {
        backgroundColorPosition = position
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * requireViewById throws if the id is missing from the inflated layout rather than
         * returning null.
         */
        val layout: ConstraintLayout = view.requireViewById(R.id.layoutMain)
        val txt: TextView = view.requireViewById(R.id.txtNewsCategory)

    }

}
