/*
 * Draws the edit-mode bar for a list: three text actions in a full-width row with the same height,
 * background and padding as BottomNavigationBar. It holds no state. Each tap only calls the
 * matching lambda, so the caller decides what is selected, what select all marks and what delete
 * removes.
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
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi

/** The bar under a list in edit mode: cancel, select all and delete the selected rows. */
@Composable
fun EditActionBar(
    onDelete: () -> Unit,
    onSelectAll: () -> Unit,
    onCancel: () -> Unit,
) {
    // The row matches BottomNavigationBar's modifiers and arrangement, so swapping one bar for the
    // other leaves the layout the same height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(OrNetUi.cellHeight)
            .background(OrNetUi.cardBackground)
            .padding(horizontal = OrNetUi.screenPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Cancel uses the plain text colour, while the other two actions are coloured.
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier.textClickable(onClick = onCancel).testTag("edit_bar_cancel"),
            color = OrNetUi.textColor,
            style = OrNetTextStyles.rowTitle,
        )
        // This only calls onSelectAll. Marking the rows is left to the caller.
        Text(
            text = stringResource(R.string.select_all),
            modifier = Modifier.textClickable(onClick = onSelectAll).testTag("edit_bar_select_all"),
            color = OrNetUi.brandColor,
            style = OrNetTextStyles.rowTitle,
        )
        // The theme's red text colour sets delete apart. A tap calls onDelete at once, with no
        // confirmation step here.
        Text(
            text = stringResource(R.string.delete),
            modifier = Modifier.textClickable(onClick = onDelete).testTag("edit_bar_delete"),
            color = OrNetTheme.colors.redText,
            style = OrNetTextStyles.rowTitle,
        )
    }
}
