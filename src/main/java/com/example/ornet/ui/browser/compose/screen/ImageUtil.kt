package com.example.ornet.ui.browser.compose.screen

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/** Shows the picture at a URL (the context menu's image) in an image view; none clears it. */
object ImageUtil {
    fun showImage(iconName: String?, target: ImageView) {
        if (iconName.isNullOrEmpty()) {
            target.setImageDrawable(null)
        } else {
            Glide.with(target).load(iconName).into(target)
        }
    }
}

/** The image view the context menu icon is shown in. */
internal fun appCompatImageView(context: Context): ImageView =
    AppCompatImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
