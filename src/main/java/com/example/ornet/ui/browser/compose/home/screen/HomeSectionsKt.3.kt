package com.example.ornet.ui.browser.compose.home.screen

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import com.sellalin.settingmodule.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min

private val decodedImageCache = HomeSectionsDecodedImageCache()

@Composable
internal fun ShimmerBlock(
    targetAlpha: State<Float>,
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit = {},
) {
    val bg = OrNetUi.cardBackground
    Box(
        modifier = modifier.drawWithCache {
            // The state is read inside the cache block, so an alpha change rebuilds only the draw
            // cache, not the composition.
            val alpha = targetAlpha.value
            onDrawBehind {
                drawRect(bg.copy(alpha = alpha))
            }
        },
        content = content,
    )
}

@Composable
internal fun ShimmerTextLine(
    targetAlpha: State<Float>,
    style: TextStyle,
    modifier: Modifier,
) {
    ShimmerBlock(
        targetAlpha = targetAlpha,
        modifier = modifier,
    ) {
        // The empty transparent single-line text gives the placeholder the line height of the
        // given style.
        Text(
            text = "",
            style = style,
            color = Color.Transparent,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

// Widens the content by start + end and shifts it left by start, so it reaches past the parent's padding.
private fun Modifier.bleedHorizontally(start: Dp, end: Dp): Modifier = layout { measurable, constraints ->
    val startPx = start.roundToPx()
    val endPx = end.roundToPx()
    val extra = startPx + endPx
    val placeable = measurable.measure(constraints.offset(horizontal = extra))
    // The parent sees the unwidened width, clamped at zero, so the sibling layout is unchanged.
    layout((placeable.width - extra).coerceAtLeast(0), placeable.height) {
        placeable.place(-startPx, 0)
    }
}

private fun newsBitmapRequest(context: Context, url: String): RequestBuilder<Bitmap> =
    Glide.with(context)
        .asBitmap()
        .load(url)
        .format(DecodeFormat.PREFER_RGB_565)
        .downsample(DownsampleStrategy.AT_MOST)

// The first two of every four news cards use the primary layout.
private fun newsCardIsPrimary(index: Int): Boolean = index % 4 < 2

private suspend fun Context.glideBitmap(
    url: String,
    size: IntSize,
    cacheKey: String,
    onlyRetrieveFromCache: Boolean,
): ImageBitmap? {
    val w = size.width
    val h = size.height
    val futureTarget = Glide.with(this)
        .asBitmap()
        .load(url)
        .format(DecodeFormat.PREFER_RGB_565)
        .downsample(DownsampleStrategy.AT_MOST)
        .onlyRetrieveFromCache(onlyRetrieveFromCache)
        .submit(w, h)
    // Any failure, including a cache miss when onlyRetrieveFromCache is true, yields null instead
    // of throwing.
    return try {
        // The blocking get runs on the IO dispatcher and is interrupted if the coroutine is
        // cancelled.
        val bitmap = runInterruptible(Dispatchers.IO) {
            futureTarget.get()
        }
        bitmap.asImageBitmap().also { decoded ->
            decodedImageCache.put(cacheKey, decoded)
        }
    } catch (e: CancellationException) {
        futureTarget.cancel(true)
        throw e
    } catch (_: Exception) {
        null
    }
}

@Composable
fun newsTitleStyle(): TextStyle = phoneTextStyle(R.dimen.body_medium_text_size)

@Composable
fun newsDescriptionStyle(): TextStyle = phoneTextStyle(R.dimen.body_small_text_size)

@Composable
fun newsSourceStyle(): TextStyle = phoneTextStyle(R.dimen.label_small_text_size)

@Composable
fun primaryNewsImagePx(): IntSize {
    val windowSize = LocalWindowInfo.current.containerSize
    val density = LocalDensity.current
    val imageHeight = dimen(R.dimen.size_panel_small)
    val contentMax = dimen(R.dimen.home_content_max_width)
    // With density 3, a 400dp content max and a 1080px window, hostMax is 1080, width is 1080 -
    // 108 = 972 and height is at least 486.
    return remember(windowSize, density, imageHeight, contentMax) {
        val hostMax = min(windowSize.width, with(density) { contentMax.roundToPx() })
        val padding = with(density) { 36.dp.roundToPx() }
        val targetWidth = hostMax - padding
        val targetHeight = max(with(density) { imageHeight.roundToPx() }, targetWidth / 2)
        IntSize(targetWidth, targetHeight)
    }
}

@Composable
fun rowNewsImagePx(): IntSize {
    val density = LocalDensity.current
    val imageWidth = dimen(R.dimen.size_block_medium_increased)
    val imageHeight = dimen(R.dimen.size_block_small_increased)
    return remember(density, imageWidth, imageHeight) {
        IntSize(
            width = with(density) { imageWidth.roundToPx() },
            height = with(density) { imageHeight.roundToPx() },
        )
    }
}

@Composable
fun thumbNewsImagePx(): IntSize {
    val density = LocalDensity.current
    val imageSize = dimen(R.dimen.size_block_medium)
    return remember(density, imageSize) {
        val px = with(density) { imageSize.roundToPx() }
        // Thumbnails are square, so one size serves both sides.
        IntSize(px, px)
    }
}

// Counts the list items placed above the news header.
fun newsHeaderIndex(state: HomeUiState): Int {
    var index = 0
    if (state.privateMode) index++
    if (state.favouriteSites.isNotEmpty()) index++
    if (state.frequentSites.isNotEmpty()) index += 2
    if (state.recommendedSites.isNotEmpty()) index += 2
    return index
}

fun trimHomeDecodedImages() {
    decodedImageCache.evictAll()
}

suspend fun Context.preloadHomeFavicons(
    favicons: List<String>,
) {
    val size = IntSize(128, 128)
    // Returns only after every favicon load has finished; a failed load is ignored.
    coroutineScope {
        favicons.forEach { url ->
            launch {
                // The URL doubles as the decoded-image cache key.
                this@preloadHomeFavicons.glideBitmap(url, size, url, false)
            }
        }
    }
}
