package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R as SettingsR
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi
import com.example.ornet.ui.compose.borderlessLayout
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle

@Composable
fun NewsErrorCard() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 0.dp,
                vertical = dimen(SettingsR.dimen.size_extra_extra_large)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(R.drawable.icc_news_error_globe), null
        )
        Text(
            text = stringResource(R.string.no_internet_connection),
            modifier = Modifier

                .padding(
                    top = dimen(SettingsR.dimen.size_medium)
                ),
            style = phoneTextStyle(SettingsR.dimen.body_large_text_size),
            color = OrNetUi.textColor,
        )
    }

}

@Composable
fun NewsImage(
    url: String,
    placeholderRes: Int,
    targetSizePx: IntSize,
    modifier: Modifier,
) {
    // The key joins size and URL, so one URL decoded at two sizes gets separate entries, e.g.
    // "320x180:<url>" and "640x360:<url>".
    val cacheKey = remember(url, targetSizePx) {
        "${targetSizePx.width}x${targetSizePx.height}:$url"
    }
    // Read once per key; a new URL or size makes a fresh lookup rather than reusing the old entry.
    val cached = remember(cacheKey) { decodedImageCache.get(cacheKey) }
    // Per key, so a new key starts with no placeholder until the producer below runs.
    val show = remember(cacheKey) { mutableStateOf(false) }

    val bitmap by produceState<ImageBitmap?>(
        initialValue = cached,
        key1 = cacheKey
    ) {
        // A bitmap taken from the cache is shown directly and the placeholder flag stays false.
        if (value != null) return@produceState

        // No decoded bitmap yet, so the placeholder is shown
        show.value = true
    }

    // The card background is all that shows while neither a bitmap nor the placeholder is ready.
    Box(
        modifier = modifier.background(OrNetUi.cardBackground),
        contentAlignment = Alignment.Center
    ) {
        val imageBitmap = bitmap
        if (imageBitmap != null) {
            val alpha = remember(cacheKey) {
                // A cached bitmap starts fully opaque so it does not fade in again; otherwise it
                // fades in from 0.
                Animatable(if (cached != null) 1f else 0f)
            }
            // Keyed on the Animatable, which is rebuilt per cache key, so each new image runs its
            // own fade.
            LaunchedEffect(alpha) {
                alpha.animateTo(1f)
            }
            Image(
                bitmap = imageBitmap,
                null,
                modifier = Modifier.fillMaxSize().graphicsLayer { this.alpha = alpha.value },
                contentScale = ContentScale.Crop
            )
        } else if (show.value) {
            val painter = painterResource(placeholderRes)
            Image(
                painter,
                null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
fun NewsMeta(
    data: NewsCardUi,
) {
    val TopSmall = Modifier.padding(
        top = dimen(SettingsR.dimen.size_small),
    )

    Text(
        text = data.description,
        modifier = TopSmall,
        style = newsDescriptionStyle(),
        color = OrNetTheme.colors.smallHeadingWithOpacity,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
    NewsSource(
        data,
        TopSmall,
    )
}

@Composable
fun NewsPanelTitle(
    value: String,
    widthDp: Dp
) {
    Text(
        text = value,
        modifier = Modifier
            .fillMaxWidth()
            .layout(
                borderlessLayout(widthDp, widthDp)
            )
            .padding(
                start = dimen(SettingsR.dimen.size_large_increased),
                top = dimen(SettingsR.dimen.size_large),
            )
            .height(dimen(SettingsR.dimen.size_extra_extra_extra_large))
            .wrapContentHeight(Alignment.CenterVertically),
        fontWeight = FontWeight.Bold,
        style = phoneTextStyle(SettingsR.dimen.body_large_text_size),
        color = OrNetUi.textColor,
    )
}

/**
 * File-level, so every NewsImage shares one cache and entries outlive any single composition.
 */
private val decodedImageCache = DecodedImageCache()
