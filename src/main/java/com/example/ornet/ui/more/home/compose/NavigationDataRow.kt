/*
 * Draws a full-width, clickable column with a title that is always shown and, only when a clear
 * time is given, a second line that states it. The time goes through
 * DateUtils.getRelativeTimeSpanString against the current clock, so a value two hours in the past
 * reads like "2 hours ago" inside the last_cleared text.
 */
package com.example.ornet.ui.more.home.compose

import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.ornet.R
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi

/**
 * The home settings row that clears the frequently visited sites. [lastClearedTime] is the time of
 * the last clearing in milliseconds, or null when the sites were never cleared.
 */
@Composable
fun NavigationDataRow(
    lastClearedTime: Long?,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so taps on the padded area also trigger onClick; the test
    // tag lets UI tests find this row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = OrNetUi.rowHorizontalPadding, vertical = 12.dp)
            .testTag("home_settings_clear_frequent"),
    ) {
        Text(text = stringResource(R.string.clear_frequently_visited), style = OrNetTextStyles.rowTitle)
        if (lastClearedTime != null) {
            // toString turns the relative-time CharSequence into the plain string argument that
            // the format resource takes.
            Text(
                text = stringResource(
                    R.string.last_cleared,
                    DateUtils.getRelativeTimeSpanString(lastClearedTime).toString(),
                ),
                style = OrNetTextStyles.description,
            )
        }
    }
}
