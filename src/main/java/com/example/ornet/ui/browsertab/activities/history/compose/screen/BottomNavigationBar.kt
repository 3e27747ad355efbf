/*
 * Draws a list screen's bottom bar: a full-width row of three text actions, each calling a
 * caller's lambda, while the screen holds all the state. The start text, labelled edit, calls
 * onEnterDeleteMode. The end text, labelled clear data, calls onEditClick. The centre text shows
 * the active tab's title. Tapping it reports that same tab and then runs onCenterClick.
 */
package com.example.ornet.ui.browsertab.activities.history.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.example.ornet.R
import com.example.ornet.ui.compose.textClickable
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi

/**
 * The bar under a list screen outside edit mode: the edit action at the start, the active tab's
 * title in the centre and the clear-data action at the end.
 */
@Composable
fun BottomNavigationBar(
    activeTab: OrNetTab,
    onTabSelected: (OrNetTab) -> Unit,
    onCenterClick: () -> Unit,
    onEnterDeleteMode: () -> Unit,
    onEditClick: () -> Unit,
) {
    // SpaceBetween pins the first and last texts to the padded edges. The middle text sits exactly
    // centred only when both end texts are equally wide.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(OrNetUi.cellHeight)
            .background(OrNetUi.cardBackground)
            .padding(horizontal = OrNetUi.screenPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(R.string.edit),
            modifier = Modifier.textClickable(onClick = onEnterDeleteMode).testTag("list_bar_edit"),
            color = OrNetUi.brandColor,
            style = OrNetTextStyles.rowTitle,
        )
        // The centre text has no test tag, unlike the two end actions.
        Text(
            text = stringResource(activeTab.titleRes),
            modifier = Modifier.textClickable {
                // This passes activeTab itself, so a tap reselects the current tab and never
                // switches to another one.
                onTabSelected(activeTab)
                // Runs after onTabSelected, so whatever the tab callback updates is already in
                // place when this runs.
                onCenterClick()
            },
            color = OrNetUi.textColor,
            style = OrNetTextStyles.rowTitle,
        )
        Text(
            text = stringResource(R.string.clear_data),
            modifier = Modifier.textClickable(onClick = onEditClick).testTag("list_bar_clear"),
            color = OrNetUi.brandColor,
            style = OrNetTextStyles.rowTitle,
        )
    }
}
