/*
 * Renders the tab-security picker as a stateless screen: the caller owns the selected index and
 * receives taps through onSelect and onBack. TAB_SECURITY_OPTIONS fixes both the row order and the
 * index each row reports, so selectedIndex and onSelect share one numbering. Each recomposition
 * rebuilds the tick rows from that list and marks the one whose position equals selectedIndex.
 */
package com.example.ornet.ui.browsertab.activities.tabSecurity.compose

import androidx.compose.foundation.background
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

import com.sellalin.settingmodule.R as SettingsR
import com.example.ornet.R
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.SettingsItem
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen

import ui.theme.Dimens

/** String resources of the tab-security options, in display order. */
val TAB_SECURITY_OPTIONS: List<Int> = listOf(
    R.string.remember_tabs,
    R.string.forget_at_shutdown,
    R.string.forget_in_background,
)

/**
 * The tab-security picker: a header with the screen title and a back button,
 * then a scrolling body with a description and a card of tick options.
 */
@Composable
fun TabSecurityScreen(selectedIndex: Int, onSelect: (Int) -> Unit, onBack: () -> Unit) {
    // The background comes before systemBarsPadding, so it paints the whole screen, including
    // behind the system bars, while the content inside stays clear of them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding()
    ) {
        // The Box overlays the back button on the header, so the title stays centred on the full
        // width and the button's width never shifts it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.screenTopMargin,
                    bottom = Dimens.screenHeaderBottomMargin
                )
        ) {
            Text(
                text = stringResource(R.string.tab_security),
                modifier = Modifier.align(Alignment.Center),
                color = OrNetUi.textColor,
                style = OrNetTextStyles.header,
            )
            // onBack is passed straight through, and the tag lets UI tests find the button.
            BackButton(
                onBack, modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding)
                    .testTag("tab_security_back")
            )
        }
        // The body takes the remaining height and scrolls once the rows
        // outgrow it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(top = dimen(SettingsR.dimen.size_extra_small))
                .padding(bottom = dimen(SettingsR.dimen.size_large_increased))
        ) {
            // Shows the same string resource as the header, in the description style.
            Text(
                text = stringResource(R.string.tab_security),
                modifier = Modifier.padding(
                    start = dimen(SettingsR.dimen.size_extra_large_increased),
                    top = dimen(SettingsR.dimen.size_extra_extra_large),
                ),
                style = OrNetTextStyles.description,
            )
            // A selectedIndex outside 0 to 2, such as -1, leaves every row unselected. With
            // selectedIndex 1, only the forget_at_shutdown row shows its tick, and tapping the
            // third row calls onSelect(2).
            val items = TAB_SECURITY_OPTIONS.mapIndexed { index, titleRes ->
                SettingsItem.Tick(
                    title = stringResource(titleRes),
                    selected = index == selectedIndex,
                    onClick = { onSelect(index) },
                    // Tags for the row and for its tick.
                    testTag = "tab_security_row_$index",
                    tickTestTag = "tab_security_tick_$index",
                )
            }
            // Groups the tick rows into one card below the description.
            SettingsCard(items, modifier = Modifier.padding(top = dimen(SettingsR.dimen.size_small)))
        }
    }
}
