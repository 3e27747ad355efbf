/*
 * Shows a site's favicon in a rounded, card-coloured tile and falls back to a text letter. A
 * remembered three-state flag, reset whenever url changes, decides what is drawn. While the result
 * is unknown, the letter and a Glide-backed ImageView are stacked in the tile; success hides the
 * letter, and failure removes the ImageView. Only the Glide listener writes the flag, so the load
 * result is what drives recomposition. loadFaviconInto starts the same prefixed load into a plain
 * view, without any fallback.
 */
package com.example.ornet.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.load.engine.GlideException
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.xmlTextStyle

/**
 * Shows the favicon of [url] inside a tile, with [letter] shown while the icon
 * has not loaded yet or when it fails to load.
 */
@Composable
fun FaviconLetterTile(
    url: String,
    letter: String,
    size: Dp,
    modifier: Modifier = Modifier
) {
    // null = not yet checked once (try load), true = loaded OK, false = failed (use letter).
    val decodeResult = remember(url) { mutableStateOf<Boolean?>(null) }

    Box(
        modifier = modifier
            .size(size)
            .clip(OrNetUi.cornerShape)
            .background(OrNetUi.cardBackground),
        contentAlignment = Alignment.Center
    ) {
        // The letter is drawn whenever the load has not succeeded, so it is visible while loading
        // and after a failure.
        if (decodeResult.value != true) {
            Text(
                text = letter,
                color = OrNetUi.textColor,
                fontSize = 16.sp,
                style = xmlTextStyle.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }

        // After a failure the AndroidView leaves composition, so no ImageView or update block
        // remains for this url until url changes and the remembered state resets.
        if (decodeResult.value != false) {
            AndroidView(
                factory = { ctx ->
                    // A plain ImageView (not M3 Image/fallback defaults)
                    android.widget.ImageView(ctx).apply {
                        scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
                    }
                },
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape),
                update = { view ->
                    val glide = com.bumptech.glide.Glide.with(view)
                    glide.asBitmap()
                        .load(com.example.ornet.common.constants.Constants.WEB_IMAGE_LOAD_URL + url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .listener(object :
                            com.bumptech.glide.request.RequestListener<android.graphics.Bitmap> {
                            // Writing false here recomposes the tile so that only the letter is
                            // shown.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: com.bumptech.glide.request.target.Target<android.graphics.Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                decodeResult.value = false
                                return false // let Glide handle showing nothing (view stays default)
                            }

                            override fun onResourceReady(
                                resource: android.graphics.Bitmap,
                                model: Any,
                                target: com.bumptech.glide.request.target.Target<android.graphics.Bitmap>?,
                                dataSource: com.bumptech.glide.load.DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                view.clipToOutline = true // round any decoded icon
                                // Setting true hides the letter. The ImageView stays composed and
                                // shows the bitmap, because returning false lets Glide put it into
                                // the view.
                                decodeResult.value = true
                                return false
                            }
                        })
                        .into(view)
                }
            )
        }
    }
}

/**
 * Loads the favicon of the site [url] (through Constants.WEB_IMAGE_LOAD_URL) into [view]; returns
 * whether a load was started, false for an empty url.
 */
fun loadFaviconInto(view: android.widget.ImageView, url: String): Boolean {
    // An empty url starts no request and leaves view untouched.
    if (url.isEmpty()) return false
    com.bumptech.glide.Glide.with(view)
        .load(com.example.ornet.common.constants.Constants.WEB_IMAGE_LOAD_URL + url)
        .into(view)
    return true
}
