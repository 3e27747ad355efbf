/*
 * Renders a full-screen page where the user picks the time range of browsing data to clear. The
 * composable keeps no state of its own. It reads which ranges to offer and which one is selected
 * from the given ui state, and it reports the back tap and row choices through the two callbacks.
 * The caller must therefore push a new state for the tick to move. A header box overlays a back
 * button and a centred title, and a scrollable column below it holds a single card of tick rows.
 */
package com.example.ornet.ui.browsertab.activities.clearBrwosing.clearBrowsingTimeRange.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.example.ornet.R as AppR
import com.example.ornet.ui.browsertab.activities.clearBrwosing.clearBrowsingTimeRange.compose.state.ClearBrowsingTimeRangeUiState
import com.example.ornet.ui.browsertab.activities.clearBrwosing.util.ClearDataTimeRange
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.SettingsItem
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen

import ui.theme.Dimens

/** Screen for choosing the time range of browsing data to clear. */
@Composable
fun ClearBrowsingTimeRangeScreen(
    state: ClearBrowsingTimeRangeUiState,
    onBack: () -> Unit,
    onRangeSelected: (ClearDataTimeRange) -> Unit,
) {
    // Background comes before systemBarsPadding, so the colour fills behind the system bars while
    // the content is inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── Back + title ──────────────────────────────────────────────────────
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.screenHeaderBottomMargin),
            contentAlignment = Alignment.TopStart
        ) {
            // The back button and the title share the same top margin inside one Box, so they sit
            // on the same line.
            BackButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = OrNetUi.screenPadding, top = Dimens.screenTopMargin)
                    .testTag("time_range_back")
            )
            // The title is centred across the full width, independent of the back button's width.
            Text(
                text = stringResource(AppR.string.time_range),
                style = OrNetTextStyles.header,
                color = OrNetUi.textColor,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = Dimens.screenTopMargin)
            )
        }

        // The top padding follows verticalScroll, so it is part of the scrolled content and
        // scrolls away with it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(top = dimen(com.sellalin.settingmodule.R.dimen.size_extra_small)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Selection is enum equality, so at most one row is ticked, and none if the selected
            // range is not shown. Tags use the enum name, for example ALL_TIME gives
            // time_range_row_ALL_TIME.
            SettingsCard(
                items = (if (state.showAllRanges) {
                    // Rows follow the enum's declaration order.
                    ClearDataTimeRange.entries
                } else {
                    // When reduced, only the all-time option is offered.
                    listOf(ClearDataTimeRange.ALL_TIME)
                }).map { range ->
                    SettingsItem.Tick(
                        title = stringResource(range.labelResId),
                        selected = range == state.selected,
                        onClick = { onRangeSelected(range) },
                        testTag = "time_range_row_${range.name}",
                        tickTestTag = "time_range_tick_${range.name}"
                    )
                },
                modifier = Modifier.padding(top = OrNetUi.sectionSpacing)
            )
        }
    }
}
