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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R
import com.example.ornet.R as AppR
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen

/**
 * Horizontal News Card UI Layout
 *
 * Displays:
 * - Small uniform thumbnail
 * - News Title
 * - News Source
 */
@Composable
internal fun NewsRow(
    ui: NewsCardUi,
    onClick: (NewsCardUi) -> Unit,
    onLongClick: (NewsCardUi) -> Unit,
    modifier: Modifier = Modifier
) {
    // One value serves as side padding, as the gap between cards and as the space between image
    // and text.
    val rowPadding = dimen(R.dimen.size_large)

    // Main horizontal container
    Row(
        modifier = modifier
            .fillMaxWidth()

            // Left-right padding around the row
            .padding(horizontal = rowPadding)

            // Spacing between consecutive news cards
            .padding(bottom = rowPadding)

            .combinedClickable(
                interactionSource = null,
                indication = null,
                onLongClick = { onLongClick(ui) },
                onClick = { onClick(ui) }
            )
            .testTag(HomeScreenTags.news(ui.id)),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 📰 Small uniform image container
        NewsImage(
            imageUrl = ui.imageUrl,
            fallbackRes = AppR.drawable.error_load_img_small,
            decodeWidthPx = rowNewsImagePx(),
            modifier = Modifier
                .size(
                    width = dimen(R.dimen.size_block_medium_increased),
                    height = dimen(R.dimen.size_block_small_increased)
                )
                .clip(RoundedCornerShape(dimen(R.dimen.size_medium)))
        )

        // 📝 Text section
        Column(
            modifier = Modifier
                .weight(1f)

                // Small spacing between image and text
                .padding(start = rowPadding),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Two lines with an ellipsis keep a long title from making the row taller.
            Text(
                text = ui.title,
                color = OrNetUi.textColor,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = newsTitleStyle()
            )

            NewsSource(
                ui,
                modifier = Modifier.padding(top = dimen(R.dimen.size_extra_small))
            )

        }
    }
}

/**
 * A shimmer placeholder mirroring [NewsRow]'s layout: thumbnail + two text lines.
 */
@Composable
internal fun NewsRowShimmer(modifier: Modifier = Modifier) {
    // Renders nothing while the home screen is not visible.
    if (!LocalHomeVisible.current) return
    // These sizes and styles must stay equal to the ones in NewsRow, or the list will jump in
    // height when real rows replace the shimmer.
    val rowPadding = dimen(R.dimen.size_large)
    val thumbWidth = dimen(R.dimen.size_block_medium_increased)
    val thumbHeight = dimen(R.dimen.size_block_small_increased)
    val lineGap = dimen(R.dimen.size_extra_small)
    val titleStyle = newsTitleStyle()
    val sourceStyle = newsSourceStyle()
    // One transition drives every block in both rows, so all placeholders sweep in step, from 0 to
    // 1 over 1000 ms at a constant rate and then restarting. Because the early return skips this
    // call, no animation runs while the home screen is hidden.
    val progress = rememberInfiniteTransition(label = "news row shimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing)),
        label = "news row shimmer sweep"
    )
    // A single fixed tag covers the whole placeholder, unlike the per-item tags on real rows.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("home_news_shimmer"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Two placeholder rows are shown whatever the number of items still loading.
        repeat(2) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = rowPadding)
                    .padding(bottom = rowPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ShimmerBlock(
                    progress,
                    Modifier.size(thumbWidth, thumbHeight)
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = rowPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The same text styles as NewsRow are passed so each placeholder line takes
                    // the size of real text. The title line fills the width and the source line is
                    // fixed at 120 dp.
                    ShimmerTextLine(
                        progress,
                        titleStyle,
                        Modifier.fillMaxWidth()
                    )
                    // This gap matches the top padding of NewsSource in NewsRow.
                    Spacer(modifier = Modifier.height(lineGap))
                    ShimmerTextLine(
                        progress,
                        sourceStyle,
                        Modifier.width(120.dp)
                    )
                }
            }
        }
    }
}
