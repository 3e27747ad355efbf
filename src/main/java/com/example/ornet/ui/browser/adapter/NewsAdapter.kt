/*
 * Shows a list of news items in a RecyclerView, alternating two layouts in a repeating pattern of
 * two primary rows then two secondary rows. The adapter picks the layout from the position,
 * inflates the matching binding and hands each holder the click and long-press callbacks. Each
 * holder loads the image through Glide and toggles its progress bar from the load listener. The
 * texts are filled through the shared companion helpers, which reduce the URL to a bare domain and
 * turn the publish time into a relative phrase.
 */
package com.example.ornet.ui.browser.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.example.ornet.databinding.ItemPrimaryNewsBinding
import com.example.ornet.databinding.ItemSecondaryNewsBinding
import com.example.ornet.ui.browser.models.news.News
import com.ornet.torbrowser.R

import java.net.URL
import java.time.Duration
import java.time.Instant

/**
 * The adapter never sends change notifications itself, so code that replaces or edits items must
 * notify it afterwards.
 */
class NewsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = mutableListOf<News>()


    /**
     * These are read once per holder in onCreateViewHolder and copied into it, so changing them
     * later does not reach holders that already exist; set them before the list is first laid out.
     */
    var clickedItem: ((News) -> Unit)? = null
    var longPressedItem: ((News) -> Unit)? = null


    /**
     * Positions 0 and 1 of every block of four give type 0 (primary) and positions 2 and 3 give
     * type 1; for example 5 % 4 = 1 is primary and 6 % 4 = 2 is secondary.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position % 4 < 2) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than 0 falls to the secondary layout, so this must agree with the two
        // values returned by getItemViewType.
        return when (viewType) {
            0 -> {
                PrimaryViewHolder(
                    ItemPrimaryNewsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    clickedItem,
                    longPressedItem
                )
            }
            else -> {
                SecondaryViewHolder(
                    ItemSecondaryNewsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    clickedItem,
                    longPressedItem
                )
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Both holder types expose their own bind, so the cast picks which one runs.
        when (holder) {
            is PrimaryViewHolder -> {
                holder.bind(item)
            }
            is SecondaryViewHolder -> {
                holder.bind(item)
            }
        }


    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        fun getDomainFromUrl(url: String): String? {
            return try {
                val uri = URL(url)
                var domain = uri.host
                if (domain.startsWith("www.", ignoreCase = true)) {
                    domain = domain.substring(4)
                }
                domain
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Expects an ISO-8601 instant as accepted by Instant.parse, with a trailing Z or offset;
         * anything unparsable gives "Unknown time".
         */
        fun timeAgo(publishTime: String): String {
            return try {
                val now = Instant.now()
                val published = Instant.parse(publishTime)
                val duration = Duration.between(published, now)

                val seconds = duration.seconds
                val minutes = duration.toMinutes()
                val hours = duration.toHours()
                val days = duration.toDays()
                // Months and years are approximated as 30 and 365 days, so these are whole-number
                // floors, not calendar units.
                val weeks = days / 7
                val months = days / 30
                val years = days / 365

                // The largest unit wins. For example, 45 days gives weeks 6 and months 1, so the
                // result is "1 month ago". 400 days gives years 1, which is checked before the 13
                // months, so the result is "1 year ago".
                when {
                    years > 1 -> "$years years ago"
                    years == 1L -> "1 year ago"
                    months > 1 -> "$months months ago"
                    months == 1L -> "1 month ago"
                    weeks > 1 -> "$weeks weeks ago"
                    weeks == 1L -> "1 week ago"
                    days > 1 -> "$days days ago"
                    days == 1L -> "1 day ago"
                    hours > 1 -> "$hours hours ago"
                    hours == 1L -> "1 hour ago"
                    minutes > 1 -> "$minutes minutes ago"
                    minutes == 1L -> "1 minute ago"
                    // A publish time in the future yields negative counts that fail every earlier
                    // branch, so it lands here as "just now".
                    seconds < 10 -> "just now"
                    else -> "$seconds seconds ago"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                "Unknown time"
            }
        }
    }

    /**
     * Binds a news item to the large layout, which also has a globe icon shown only when the image
     * fails.
     */
    class PrimaryViewHolder(
        val binding: ItemPrimaryNewsBinding,
        private val clickedItem: ((News) -> Unit)?,
        private val longPressedItem: ((News) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(news: News) {
            // The bar is reset to visible on every bind because recycled views may still have it
            // hidden from a previous item.
            binding.progressBar.visibility = View.VISIBLE
            try {
                Glide.with(binding.root.context)
                    .load(news.img)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.loading_color)
                            .error(R.drawable.icc_news_error_recctangle)
                    )
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.progressBar.visibility = View.GONE
                            // The globe must also be hidden again on success, otherwise a recycled
                            // row would keep showing it.
                            binding.imgGlobe.visibility = View.VISIBLE
                            binding.imgNews.setImageResource(R.drawable.icc_news_error_recctangle)
                            // Returning false lets Glide still apply its own error drawable to the
                            // target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.progressBar.visibility = View.GONE
                            binding.imgGlobe.visibility = View.GONE
                            return false
                        }
                    })
                    .into(binding.imgNews)
            } catch (e: Exception) {
            }

            binding.txtNewsHeading.text = news.title
            binding.txtNewsDetail.text = news.description
            // Produces text such as "example.org ." from the item URL.
            binding.txtNewsUrl.text = "${getDomainFromUrl(news.url)} ."
            binding.txtNewsTime.text = timeAgo(news.publish_time)


            itemView.setOnClickListener {
                clickedItem?.invoke(news)
            }


            itemView.setOnLongClickListener {
                longPressedItem?.invoke(news)
                // Returning true consumes the long press so the normal click listener does not
                // also fire.
                return@setOnLongClickListener true
            }
        }
    }


    /**
     * Same binding flow as the primary holder, but with the small error image and no globe icon.
     */
    class SecondaryViewHolder(
        val binding: ItemSecondaryNewsBinding,
        private val clickedItem: ((News) -> Unit)?,
        var longPressedItem: ((News) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(news: News) {
            binding.progressBar.visibility = View.VISIBLE
            try {
                Glide.with(binding.root.context)
                    .load(news.img)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.loading_color)
                            .error(R.drawable.error_load_img_small)
                    )
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.progressBar.visibility = View.GONE
                            // Sets the same drawable that the request options already name as the
                            // error image.
                            binding.imgNews.setImageResource(R.drawable.error_load_img_small)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Only the progress bar needs resetting here since this layout has
                            // nothing else to toggle.
                            binding.progressBar.visibility = View.GONE
                            return false
                        }
                    })
                    .into(binding.imgNews)
            } catch (e: Exception) {
            }

            binding.txtNewsHeading.text = news.title
            binding.txtNewsDetail.text = news.description
            binding.txtNewsUrl.text = "${getDomainFromUrl(news.url)} ."
            binding.txtNewsTime.text = timeAgo(news.publish_time)

            itemView.setOnClickListener {
                clickedItem?.invoke(news)
            }
            itemView.setOnLongClickListener {

                longPressedItem?.invoke(news)

                return@setOnLongClickListener true
            }


        }
    }

}
