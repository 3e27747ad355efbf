package com.example.ornet.ui.browser.compose.home.screen

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import com.example.ornet.R.drawable
import com.example.ornet.R.string
import com.example.ornet.ui.browser.compose.home.state.HomeSiteUi
import com.example.ornet.ui.browser.compose.home.state.SearchRowUi
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextSize
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.compose.theme.xmlTextStyle
import java.util.Locale
import ui.components.RowArrow

@Composable
internal fun PrivateModeCard() {
    // Landscape uses its own description string and a larger body text size.
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Modifier order matters here. Padding before clip and background is the outer margin around
    // the card, and padding after background is the inner spacing inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimen(R.dimen.size_large))
            .padding( top = OrNetUi.sectionSpacing)
            .clip(OrNetUi.cardShape)
            .background(OrNetUi.cardBackground)
            .padding(horizontal = dimen(R.dimen.size_large))
            .padding( bottom = dimen(R.dimen.size_extra_large)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,

    ) {
        Text(
            text = stringResource(string.private_browsing),
            modifier = Modifier
                .padding(top = dimen(R.dimen.size_extra_large)),
            color = OrNetUi.textColor,
            style = phoneTextStyle(R.dimen.headline_small_text_size),

            )
        Text(
            text = stringResource(if (isLandscape) string.private_mode_txt_description_land else  string.private_mode_txt_description_port),
            modifier = Modifier
                .padding(top = dimen(R.dimen.size_small)),
            color = OrNetTheme.colors.directModeText,
            textAlign = TextAlign.Center,
            style = phoneTextStyle(
              if (isLandscape) R.dimen.body_large_text_size else  R.dimen.body_medium_text_size,
                xmlTextStyle.copy(
                    lineHeight = phoneTextSize(R.dimen.title_medium_text_size)
                )
            ),
        )
    }
}

@Composable
internal fun RecommendedRow(
    site: HomeSiteUi,
    showDivider: Boolean,
    onSiteClick: (HomeSiteUi) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(OrNetUi.cellHeight)
            .clickable { onSiteClick(site) }
            .testTag(HomeScreenTags.site("rec_${site.address}")),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .padding(start = OrNetUi.rowHorizontalPadding)
                    .size(OrNetUi.iconRow)
                    .clip(RoundedCornerShape(dimen(R.dimen.size_large)))
                    .background(OrNetUi.cardBackground),
                contentAlignment = Alignment.Center,
            ) {
               Favicon(
                    address = site.address,
                    initial = site.name.take(1).uppercase(Locale.ROOT),
                    size = R.dimen.body_large_text_size,
                    modifier = Modifier
                        .size(dimen(R.dimen.size_extra_large_increased))
                        .clip(CircleShape)
                )
            }
            // weight(1f) gives the name all the remaining width, so the arrow stays at the end. A
            // long name is cut to one ellipsized line.
            Text(
                text = site.name,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimen(R.dimen.size_medium)),
                color = OrNetUi.textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = phoneTextStyle(R.dimen.body_large_text_size),
            )
            RowArrow(
                resId = drawable.ic_right_arrow,
                modifier = Modifier.padding(end = OrNetUi.rowHorizontalPadding)
            )
        }
        if (showDivider) {
            // The start inset equals the icon width plus the row padding plus the text's medium
            // padding, so the divider begins where the name text starts. It sits at the bottom of
            // the fixed-height cell.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = OrNetUi.iconRow + OrNetUi.rowHorizontalPadding + dimen(R.dimen.size_medium),
                        end = OrNetUi.rowHorizontalPadding
                    )
                    .fillMaxWidth()
                    .height(dimen(R.dimen.line_thinnest))
                    .background(OrNetTheme.colors.divider)
            )
        }
    }
}

/** Search rows in one lazy list, centered within the maximum content width. */
@Composable
internal fun SearchOverlay(
    items: List<SearchRowUi>,
    onSearch: (String) -> Unit,
    onHistoryClick: (SearchRowUi.History) -> Unit,
    modifier: Modifier = Modifier,
) {

        val density = LocalDensity.current
        // containerSize is in pixels, so it is converted to dp with the current density before
        // being compared with the dp limit.
        val maxWidth = with(density) {
            LocalWindowInfo.current.containerSize.width.toDp()
        }
        val maxWidth1: Dp =
            dimen(R.dimen.home_content_max_width)
        // Centers content at the maximum width by splitting the spare width evenly, e.g. a 1000dp
        // window with a 600dp limit gives 200dp per side. Windows narrower than the limit would
        // give a negative value, so it is clamped to 0dp.
        val horizontalPadding =
            ((maxWidth - maxWidth1) / 2f).coerceAtLeast(0.dp)

        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(
                horizontal = horizontalPadding
            ),
            content = searchOverlayItems(
                items = items,
                onSearch = onSearch,
                onHistoryClick = onHistoryClick
            )
        )

}
