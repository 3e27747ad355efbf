/*
 * Forwards the outcome of a Glide drawable request to an optional callback: true once the image is
 * ready, false when loading fails. Both methods return false, so Glide still updates the target
 * itself after the callback runs.
 */
package com.example.ornet.ui.browsertab.util

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class LoadUrlImageListener(val resultListener: ((Boolean) -> Unit)?) :
    RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        resultListener?.invoke(true)
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        resultListener?.invoke(false)
        return false
    }
}
