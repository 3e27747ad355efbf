package com.example.ornet.ui.tabs

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.example.ornet.R
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.ui.tabs.util.TabSwitcherListener
import com.example.ornet.webview.WebViewPreviewPersister
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The tab switcher grid: one card a tab with its title, its saved preview picture and a close
 * button. A tap selects the tab, the close button deletes it; both go to [itemClickListener].
 */
class TabSwitcherAdapter(
    private val itemClickListener: TabSwitcherListener,
    private val webViewPreviewPersister: WebViewPreviewPersister,
    private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<TabSwitcherAdapter.TabViewHolder>() {

    private val tabs = ArrayList<TabEntity>()

    class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<TextView>(R.id.tabTitle)!!
        val preview: ImageView = itemView.findViewById<ImageView>(R.id.tabPreview)!!
        val close: ImageView = itemView.findViewById<ImageView>(R.id.closeTab)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder =
        TabViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tab_switcher, parent, false))

    override fun getItemCount(): Int = tabs.size

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val tab = tabs[position]
        holder.title.text = tab.title?.takeIf { it.isNotBlank() } ?: tab.url ?: ""
        holder.preview.setImageDrawable(null)
        holder.itemView.tag = tab.tabId
        loadPreview(holder, tab)
        holder.itemView.setOnClickListener { itemClickListener.onTabSelected(tab) }
        holder.close.setOnClickListener { itemClickListener.onTabDeleted(tab) }
    }

    /** Decodes the preview file off the main thread; a holder rebound meanwhile is left alone. */
    private fun loadPreview(holder: TabViewHolder, tab: TabEntity) {
        val previewFile = tab.tabPreviewFile ?: return
        lifecycleOwner.lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                BitmapFactory.decodeFile(webViewPreviewPersister.fullPathForFile(tab.tabId, previewFile))
            }
            if (bitmap != null && holder.itemView.tag == tab.tabId) {
                holder.preview.setImageBitmap(bitmap)
            }
        }
    }

    fun getTab(position: Int): TabEntity = tabs[position]

    fun updateData(data: List<TabEntity>) {
        tabs.clear()
        tabs.addAll(data)
        notifyDataSetChanged()
    }

    /** The position of the tab with [tabId], or 0 when it is not in the list. */
    fun adapterPositionForTab(tabId: String?): Int =
        tabs.indexOfFirst { it.tabId == tabId }.coerceAtLeast(0)
}
