package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen

@Composable
internal fun NewsShimmer() {
    // Emits nothing while the home screen is hidden, so the infinite transition below is never
    // started and no frames are spent animating it.
    if (!LocalHomeVisible.current) return

    val extraSpace = dimen(R.dimen.size_extra_extra_large)
    val smallSpace = dimen(R.dimen.size_small)
    val panelHeight = dimen(R.dimen.size_panel_small)
    val imageSize = dimen(R.dimen.size_block_medium)
    val titleStyle = newsTitleStyle()
    val descriptionStyle = newsDescriptionStyle()
    val sourceStyle = newsSourceStyle()
    val transition = rememberInfiniteTransition(label = "news shimmer")
    // The phase runs linearly from 0 to 1 every 1000 ms and then restarts at 0. For example, at
    // 250 ms it is 0.25. Every shimmer piece reads this same value, so they all sweep in step.
    val phase = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing)),
        label = "news shimmer sweep",
    )

    // Holds two placeholders. The first has a full-width image above three text lines, like
    // PrimaryNewsCard. The second has text on the left and a square image on the right.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("home_news_shimmer"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimen(R.dimen.size_large))
                .padding(bottom = extraSpace),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ShimmerBlock(
                progress = phase,
                modifier = Modifier
                    .fillMaxWidth()
                    // Measures the block with the panel height.
                    .layout { measurable, constraints ->
                        val heightPx = panelHeight.roundToPx()
                        // Setting both minHeight and maxHeight to the panel height makes the block
                        // exactly that tall whatever height the parent allows, while the width
                        // bounds from fillMaxWidth are kept.
                        val placeable = measurable.measure(
                            constraints.copy(minHeight = heightPx, maxHeight = heightPx),
                        )
                        // Reports the measured size so the slot's height matches the forced panel
                        // height.
                        layout(placeable.width, placeable.height) {
                            placeable.placeRelative(0, 0)
                        }
                    },
            )
            Spacer(modifier = Modifier.height(dimen(R.dimen.size_small)))
            ShimmerTextLine(progress = phase, style = titleStyle, modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(smallSpace))
            ShimmerTextLine(progress = phase, style = descriptionStyle, modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(smallSpace))
            ShimmerTextLine(progress = phase, style = sourceStyle, modifier = Modifier.width(120.dp))
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimen(R.dimen.size_large))
                .padding(bottom = extraSpace),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the text column whatever width the fixed-size image leaves. The end
            // padding keeps the text off the image.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = dimen(R.dimen.size_medium)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ShimmerTextLine(progress = phase, style = titleStyle, modifier = Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(smallSpace))
                ShimmerTextLine(progress = phase, style = descriptionStyle, modifier = Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(smallSpace))
                ShimmerTextLine(progress = phase, style = sourceStyle, modifier = Modifier.width(100.dp))
            }
            ShimmerBlock(
                progress = phase,
                modifier = Modifier.size(imageSize),
            )
        }
    }
}

@Composable
fun NewsSource(
    news: NewsCardUi,
    modifier: Modifier,
) {
    val sourceStyle = newsSourceStyle()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The trailing " ." separates the domain from the time text that follows it.
        Text(
            text = "${news.domain} .",
            color = OrNetTheme.colors.purplePrimary,
            style = sourceStyle,
        )
        Text(
            text = news.timeAgo,
            modifier = Modifier.padding(start = dimen(R.dimen.size_extra_small)),
            color = OrNetUi.textColor,
            style = sourceStyle,
        )
    }
}

@Composable
fun PrimaryNewsCard(
    news: NewsCardUi,
    onClick: (NewsCardUi) -> Unit,
    onLongClick: (NewsCardUi) -> Unit,
) {
    // With a null indication and interactionSource, a press shows no ripple. Both click and
    // long-click pass this card's news item.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimen(R.dimen.size_large))
            .padding(bottom = dimen(R.dimen.size_extra_extra_large))
            .combinedClickable(
                interactionSource = null,
                indication = null,
                onLongClick = { onLongClick(news) },
                onClick = { onClick(news) },
            )
            .testTag(HomeScreenTags.news(news.id)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val imagePx = primaryNewsImagePx()
        val panelHeight = dimen(R.dimen.size_panel_small)
        // The clip comes after the fixed-height layout in the chain, so its rounded corners follow
        // the panel-height bounds rather than the image's natural size.
        NewsImage(
            imageUrl = news.imageUrl,
            placeholderRes = com.example.ornet.R.drawable.icc_news_error_recctangle,
            imageSize = imagePx,
            modifier = Modifier
                .fillMaxWidth()
                // Measures the image with the panel height.
                .layout { measurable, constraints ->
                    val heightPx = panelHeight.roundToPx()
                    // Both height bounds equal the panel height, so the image is exactly that tall
                    // whatever height the parent allows. The width still comes from fillMaxWidth.
                    val placeable = measurable.measure(
                        constraints.copy(minHeight = heightPx, maxHeight = heightPx),
                    )
                    layout(placeable.width, placeable.height) {
                        placeable.placeRelative(0, 0)
                    }
                }
                .clip(RoundedCornerShape(dimen(R.dimen.size_small))),
        )
        // The title is capped at two lines and ends with an ellipsis when it runs longer.
        Text(
            text = news.title,
            modifier = Modifier.padding(top = dimen(R.dimen.size_small)),
            color = OrNetUi.textColor,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = newsTitleStyle(),
        )
        NewsMeta(news)
    }
}
