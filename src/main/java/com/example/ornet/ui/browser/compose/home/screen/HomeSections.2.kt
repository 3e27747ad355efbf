package com.example.ornet.ui.browser.compose.home.screen

import android.util.LruCache
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.ornet.common.constants.Constants
import com.example.ornet.ui.browser.compose.home.state.HomeSiteUi
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.phoneTextStyle

internal val NEWS_ROWS_MIN_WINDOW = 600.dp
private val SITE_TILE_INSET = 4.dp
private val PLAIN_TOOLTIP_HORIZONTAL_PADDING = 8.dp
private val PLAIN_TOOLTIP_VERTICAL_PADDING = 4.dp

// Decoded favicons, sized in bytes and capped at an eighth of the heap or 64 MiB.
private val decodedImageCache = object : LruCache<String, ImageBitmap>(
    (Runtime.getRuntime().maxMemory() / 8L).coerceAtMost(64L * 1024 * 1024).toInt(),
) {
    // Capacity is in bytes, so each entry counts 4 bytes per pixel; a 64 × 64 icon weighs 16,384
    // bytes.
    override fun sizeOf(key: String, value: ImageBitmap): Int = value.width * value.height * 4
}

@Composable
internal fun Favicon(
    host: String,
    label: String,
    styleIndex: Int,
    modifier: Modifier,
) {
    val context = LocalContext.current.applicationContext
    val imageUrl = remember(host) { Constants.WEB_IMAGE_LOAD_URL + host }
    // Read once per URL so a cache hit shows at once and starts fully opaque.
    val cachedBitmap = remember(imageUrl) { decodedImageCache.get(imageUrl) }
    // Keying on the URL drops the old state when the host changes, so one site's icon never
    // lingers on another.
    val bitmap = key(imageUrl) {
        produceState(initialValue = cachedBitmap, key1 = imageUrl) {
            // Loads only when the cache missed; a null result leaves the text fallback in place.
            value = value ?: loadFaviconBitmap(context, host, imageUrl, decodedImageCache)?.asImageBitmap()
        }.value
    }
    if (bitmap != null) {
        // Starts at 1 for cached bitmaps so only freshly loaded icons fade in.
        val alpha = remember(imageUrl) {
            Animatable(initialValue = if (cachedBitmap != null) 1f else 0f)
        }
        // Runs once per Animatable; the check skips a no-op animation for cached icons.
        LaunchedEffect(alpha) {
            if (alpha.value < 1f) {
                alpha.animateTo(targetValue = 1f)
            }
        }
        Image(
            bitmap = bitmap,
            contentDescription = null,
            modifier = modifier.graphicsLayer { this.alpha = alpha.value },
            contentScale = ContentScale.Crop,
        )
    } else {
        // Shown while loading and whenever no bitmap could be loaded.
        Text(
            text = label,
            color = OrNetUi.textColor,
            style = phoneTextStyle(styleIndex),
        )
    }
}

@Composable
internal fun FrequentSiteTile(
    site: HomeSiteUi,
    onActivate: () -> Unit,
    onShowHideMenu: () -> Unit,
    showHideMenu: Boolean,
    onDismissHideMenu: () -> Unit,
    onHideSite: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Combines id and address so each tile's hide action gets its own test tag.
    val hideLabel = "${site.id}${site.address}"
    HideTooltip(
        showHideMenu,
        onDismissHideMenu,
        onHideSite,
        Modifier.testTag(HomeScreenTags.hide(hideLabel)),
    ) {
        Column(
            modifier = Modifier
                .width(64.dp)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = onShowHideMenu,
                    onClick = onActivate,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .border(1.dp, OrNetUi.windowBorder, CircleShape)
                    .background(
                        color = OrNetUi.textColorChanged.copy(alpha = 0.12f),
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Favicon(
                    host = site.address,
                    label = site.name.take(1).uppercase(),
                    styleIndex = HomeStyles.frequentIconText,
                    modifier = Modifier.padding(SITE_TILE_INSET).clip(CircleShape),
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = site.name,
                color = OrNetUi.textColor,
                style = phoneTextStyle(HomeStyles.frequentName),
                modifier = Modifier.height(18.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
