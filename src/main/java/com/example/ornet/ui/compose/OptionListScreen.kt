package com.example.ornet.ui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import ui.theme.Dimens

/**
 * A full-screen option list: a header with a centred title and a back button, followed by a
 * scrollable body holding the options as tick rows.
 *
 * The screen applies the system bars padding itself.
 *
 * @param descriptionRes optional description text between the title and the list
 * @param secondaryRes optional second label below the description, indented Large + Medium
 * @param topSpacing gap between the header / description and the list card; `null` = `R.dimen.size_medium`.
 * @param content optional extra content appended below the option list, inside the scroll column.
 *   Defaults to nothing.
 */
@Composable
fun OptionListScreen(
    @StringRes titleRes: Int,
    options: List<Int>,
    selectedIndex: Int,
    onSelect: (index: Int) -> Unit,
    onBack: () -> Unit,
    @StringRes descriptionRes: Int? = null,
    @StringRes secondaryRes: Int? = null,
    topSpacing: Dp? = null,
    horizontalPadding: Dp? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // background comes before systemBarsPadding, so the screen colour fills behind the system bars
    // while the content stays inside them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header: title centred, back button pinned to the start.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.screenTopMargin, bottom = Dimens.screenHeaderBottomMargin),
            contentAlignment = Alignment.TopStart,
        ) {
            // The title is centred across the full header width, not the space beside the back
            // button, so a long title can run under the button.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.align(Alignment.Center),
                color = OrNetUi.textColor,
                style = OrNetTextStyles.header,
            )
            // Declared after the title so that, where the two overlap, the back button is drawn on
            // top and gets the touches.
            BackButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding)
                    .testTag("option_list_back"),
            )
        }

        // weight(1f) gives the body all height left below the header. The padding comes after
        // verticalScroll, so the top and bottom gaps scroll with the content instead of staying
        // fixed.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(top = dimen(R.dimen.size_extra_small))
                .padding(bottom = dimen(R.dimen.size_large_increased))
                // Side padding of the body, when the screen asks for it.
                .padding(horizontal = horizontalPadding ?: 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (descriptionRes != null) {
                Text(
                    text = stringResource(descriptionRes),
                    modifier = Modifier.padding(
                        start = dimen(R.dimen.size_large_increased),
                        top = dimen(R.dimen.size_extra_extra_large),
                    ),
                    style = OrNetTextStyles.description,
                )
            }
            // Optional second label: indented a step further than the description above.
            if (secondaryRes != null) {
                // Shown whether or not a description is set. Its start inset is the two dimens
                // added together, one medium step deeper than the description.
                Text(
                    text = stringResource(secondaryRes),
                    modifier = Modifier.padding(
                        start = dimen(R.dimen.size_large_increased) + dimen(R.dimen.size_medium),
                        top = dimen(R.dimen.size_large_increased),
                    ),
                    style = OrNetTextStyles.description,
                )
            }
            // Option rows ride the shared card primitive; the selected row shows a tick.
            val items = options.mapIndexed { index, label ->
                SettingsItem.Tick(
                    title = stringResource(label),
                    selected = index == selectedIndex,
                    onClick = { onSelect(index) },
                    testTag = "option_list_row_$index",
                    tickTestTag = "option_list_tick_$index",
                )
            }
            // Rows are keyed by list position, and onSelect receives that position, not the string
            // resource id. If selectedIndex matches no position, no row shows a tick.
            SettingsCard(items, modifier = Modifier.padding(top = topSpacing ?: dimen(R.dimen.size_medium)))
            // Extra content sits inside the scroll column, so it scrolls together with the list.
            content()
        }
    }
}
