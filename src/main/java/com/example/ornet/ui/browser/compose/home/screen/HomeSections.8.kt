package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R as SettingModuleR
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle

@Composable
fun SearchOverlayRow(
    text: String,
    iconRes: Int,
    tinted: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
    onClose: (() -> Unit)? = null,
) {
    // A Box rather than a bare Row lets the divider sit on the bottom edge without taking height
    // from the fixed cellHeight row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(OrNetUi.cellHeight)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tint is applied only when asked for, so multicoloured icons keep their own
            // colours.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(start = OrNetUi.screenPadding),
                colorFilter = if (tinted) ColorFilter.tint(OrNetUi.textColor) else null,
            )
            // The weight keeps the optional close button pinned to the end, and long text stays on
            // one line.
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimen(SettingModuleR.dimen.size_large_increased)),
                color = OrNetUi.textColor,
                style = phoneTextStyle(SettingModuleR.dimen.body_large_text_size),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (onClose != null) {
                CloseButton(
                    onClick = onClose,
                    modifier = Modifier.padding(end = OrNetUi.screenPadding),
                    size = dimen(SettingModuleR.dimen.size_extra_large),
                )
            }
        }
        // The divider's start inset adds the icon's leading padding, the text's horizontal padding
        // and size_extra_large_increased, so it lines up with the text only when the icon is that
        // wide. Its end inset matches the text's end padding.
        if (showDivider) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = OrNetUi.screenPadding +
                            dimen(SettingModuleR.dimen.size_large_increased) +
                            dimen(SettingModuleR.dimen.size_extra_large_increased),
                        end = dimen(SettingModuleR.dimen.size_large_increased),
                    )
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(OrNetTheme.colors.dividerSecondary),
            )
        }
    }
}

@Composable
fun SecondaryNewsCard(
    card: NewsCardUi,
    onClick: (NewsCardUi) -> Unit,
    onLongClick: (NewsCardUi) -> Unit,
) {
    // Padding comes before combinedClickable, so the touch area excludes the side and bottom gaps.
    // Null interaction source and indication mean presses show no ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimen(SettingModuleR.dimen.size_large))
            .padding(bottom = dimen(SettingModuleR.dimen.size_extra_extra_large))
            .combinedClickable(
                interactionSource = null,
                indication = null,
                onLongClick = { onLongClick(card) },
                onClick = { onClick(card) },
            )
            .testTag(HomeScreenTags.news(card.id)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weighted column takes whatever width the fixed-size thumbnail leaves, and titles
        // beyond two lines are cut with an ellipsis.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = dimen(SettingModuleR.dimen.size_medium)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = card.title,
                color = OrNetUi.textColor,
                style = newsTitleStyle(),
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            NewsMeta(card = card)
        }
        val thumbSize = dimen(SettingModuleR.dimen.size_block_medium)
        // The requested pixel size comes from thumbNewsImagePx, not from thumbSize, so the two
        // must be changed together.
        NewsImage(
            url = card.imageUrl,
            iconRes = R.drawable.error_load_img_small,
            sizePx = thumbNewsImagePx(),
            modifier = Modifier
                .size(thumbSize)
                .clip(RoundedCornerShape(dimen(SettingModuleR.dimen.size_small))),
        )
    }
}

@Composable
fun SectionHeader(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The inset is added after the caller's modifier, so caller padding applies outside it.
    Text(
        text = text,
        modifier = modifier.padding(
            start = dimen(SettingModuleR.dimen.size_large_increased),
            top = dimen(SettingModuleR.dimen.size_large),
        ),
        color = OrNetUi.textColor,
        fontWeight = FontWeight.Bold,
        style = phoneTextStyle(SettingModuleR.dimen.body_large_text_size),
    )
}
