/*
 * Draws a full-screen page for clearing browsing data from a ClearBrowsingUiState and holds no
 * state of its own. Every tap goes to a callback supplied by the caller, so check marks and the
 * button's enabled flag change only when the caller passes a new state. A header with a centered
 * title and a close button sits above a scrolling column. That column holds two cards and a clear
 * button. DataRow draws every row in both cards: an icon, a title, a description, an animated
 * check mark and an optional inset divider.
 */
package com.example.ornet.ui.browsertab.activities.clearBrwosing.compose.screen

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import com.example.ornet.R.string
import com.example.ornet.ui.browsertab.activities.clearBrwosing.compose.state.ClearBrowsingUiState
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.sfUiDisplay
import ui.components.OrNetButton
import ui.theme.Dimens

@Composable
fun ClearBrowsingScreen(
    state: ClearBrowsingUiState,
    onCloseClick: () -> Unit,
    onFirstClick: () -> Unit,
    onSelectRange: (String) -> Unit,
    onClearClick: () -> Unit
) {

    // systemBarsPadding keeps the header and the list clear of the status and navigation bars; the
    // background is applied first, so it still fills behind them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A Box rather than a Row lets the title stay centered on the full width while the close
        // button is pinned to the end edge in the same space.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.screenHeaderBottomMargin),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(string.clear_browsing_data),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = Dimens.screenTopMargin),
                color = OrNetUi.textColor,
                fontFamily = sfUiDisplay,
                style = OrNetTextStyles.header
            )
            CloseButton(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = Dimens.screenTopMargin, end = OrNetUi.screenPadding),
                onClick = onCloseClick
            )
        }
        // weight(1f) gives this column exactly the height left under the header. That bounded
        // height is what lets verticalScroll scroll the cards and the button when they don't fit.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(top = dimen(R.dimen.size_extra_small)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first card holds only state.firstItem, so it never draws a divider, and its tap
            // calls onFirstClick without any key.
            SettingsCard(
                modifier = Modifier.padding(top = OrNetUi.sectionSpacing),
                content = {
                    val item = state.firstItem
                    DataRow(
                        iconRes = item.iconRes,
                        title = item.title,
                        description = item.description,
                        checked = item.checked,
                        showDivider = false,
                        onClick = onFirstClick,
                        testTag = item.testTag
                    )
                }
            )
            // Dividers separate rows but are not drawn after the last one. With three items,
            // indices 0 and 1 get a divider and index 2 does not. An empty list gives an empty
            // card. Each row reports its item's key, not its index, to onSelectRange.
            SettingsCard(
                modifier = Modifier.padding(top = OrNetUi.sectionSpacing),
                content = {
                    state.items.forEachIndexed { index, item ->
                        DataRow(
                            iconRes = item.iconRes,
                            title = item.title,
                            description = item.description,
                            checked = item.checked,
                            showDivider = index < state.items.lastIndex,
                            onClick = { onSelectRange(item.key) },
                            testTag = item.testTag
                        )
                    }
                }
            )
            // The button sits inside the scrolling column, so on short screens it scrolls with the
            // cards instead of staying fixed at the bottom.
            ClearButton(state.clearEnabled, onClearClick)
        }


    }
}

/**
 * Uses the same string as the screen title for its label and red text on the card background;
 * enabled is passed straight to OrNetButton, and the fixed test tag identifies it in UI tests.
 */
@Composable
fun ClearButton(enabled: Boolean, onClick: () -> Unit) {

    OrNetButton(
        text = stringResource(string.clear_browsing_data),
        onClick = onClick,
        containerColor = OrNetUi.cardBackground,
        contentColor = OrNetTheme.colors.redText,
        modifier = Modifier
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = 24.dp)
            .testTag("clear_browsing_clear"),
        enabled = enabled
    )
}

/**
 * The whole row, check mark included, is one click target; the row only displays checked and
 * leaves toggling to the caller's onClick.
 */
@Composable
fun DataRow(
    @DrawableRes iconRes: Int,
    title: String,
    description: String,
    checked: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
    testTag: String,
) {

    // These three sizes are read once because the divider below reuses them to line its start up
    // with the text column.
    val itemHorizontalPadding = dimen(R.dimen.size_large_increased)
    val iconSize = dimen(R.dimen.size_extra_large_increased)
    val gap = dimen(R.dimen.size_small)

    // heightIn sets only a minimum, so rows with long titles or descriptions grow taller instead
    // of clipping; the test tag from the item lets tests find each row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = OrNetUi.cellHeight)
            .clickable(onClick = onClick)
            .testTag(testTag),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = itemHorizontalPadding)
                    .size(iconSize, iconSize)
            )
            // weight(1f) makes the text take all width between icon and check mark, so long text
            // wraps rather than pushing the check mark off the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = gap)
                    .padding(vertical = dimen(R.dimen.size_extra_small_increased)),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = title, style = OrNetTextStyles.rowTitle)
                Text(
                    text = description,
                    style = OrNetTextStyles.description
                )
            }

            // The fixed-size box keeps the check mark's footprint constant while Crossfade swaps
            // the two images, so the text column doesn't shift during the animation.
            Box(
                modifier = Modifier
                    .padding(end = itemHorizontalPadding)
                    .size(dimen(R.dimen.checkbox_icon_size)),
                contentAlignment = Alignment.TopStart
            ) {
                // When checked flips, the old and new icons fade over 220 ms; the row's test tag
                // is reused as the animation label so each row's transition is named apart.
                Crossfade(
                    targetState = checked,
                    animationSpec = tween(220),
                    label = testTag
                ) { isChecked ->
                    if (isChecked) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_checked),
                            contentDescription = null,
                            modifier = Modifier.size(dimen(R.dimen.checkbox_icon_size)),
                            colorFilter = ColorFilter.tint(OrNetTheme.colors.blueLightest)
                        )
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.ic_unchecked),
                            contentDescription = null,
                            modifier = Modifier.size(dimen(R.dimen.checkbox_icon_size)),
                            colorFilter = ColorFilter.tint(OrNetTheme.colors.divider)
                        )
                    }
                }
            }
        }

        // The divider is drawn over the bottom edge of the outer Box. Its start inset is padding
        // plus icon size plus gap, so it begins exactly where the title and description start and
        // ends at the same end padding as the check mark.
        if (showDivider) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(
                        start = itemHorizontalPadding + iconSize + gap,
                        end = itemHorizontalPadding
                    )
                    .height(dimen(R.dimen.line_thinnest))
                    .background(OrNetTheme.colors.divider)
            )
        }
    }
}
