/*
 * Renders a menu for one download: a full-width header with the file name, a divider, then open,
 * share and delete rows separated by inset dividers. DownloadItemMenu holds no state; it only
 * forwards each row's click to the callback the caller passes in, so what each action does is
 * decided outside. ActionRow and ActionDivider use the same horizontal inset dimension, which
 * keeps the row text and the dividers between rows aligned. Each element carries a fixed test tag
 * for UI tests.
 */
package com.example.ornet.ui.downloads.compose.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.sellalin.settingmodule.R as SettingsR
import com.example.ornet.R
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle

@Composable
fun DownloadItemMenu(
    fileName: String,
    onOpen: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit
) {
    // One medium size serves as the column's vertical padding and as the header's padding on all
    // sides.
    val padding = dimen(SettingsR.dimen.size_medium)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = fileName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding)
                .testTag("download_menu_file_name"),
            color = MaterialTheme.colorScheme.onSurface,
            style = phoneTextStyle(SettingsR.dimen.body_medium_text_size, MaterialTheme.typography.titleSmall)
        )
        // Full-width divider under the header, unlike the inset ActionDivider between rows.
        HorizontalDivider()
        ActionRow(titleRes = R.string.open_file, tag = "download_menu_open", onClick = onOpen)
        ActionDivider()
        ActionRow(titleRes = R.string.share_file, tag = "download_menu_share", onClick = onShare)
        ActionDivider()
        ActionRow(titleRes = R.string.delete_file, tag = "download_menu_delete", onClick = onDelete)
    }
}

@Composable
fun ActionRow(
    titleRes: Int,
    tag: String,
    onClick: () -> Unit
) {
    // clickable comes before padding in the chain, so the touch target and ripple cover the padded
    // area, not just the text.
    Text(
        text = stringResource(titleRes),
        modifier = Modifier
            .fillMaxWidth()
            .testTag(tag)
            .clickable(onClick = onClick)
            .padding(
                horizontal = dimen(SettingsR.dimen.size_large_increased),
                vertical = dimen(SettingsR.dimen.size_medium)
            ),
        color = MaterialTheme.colorScheme.onSurface,
        style = phoneTextStyle(SettingsR.dimen.body_large_text_size, MaterialTheme.typography.bodyLarge)
    )
}

@Composable
fun ActionDivider() {
    HorizontalDivider(modifier = Modifier.padding(horizontal = dimen(SettingsR.dimen.size_large_increased)))
}
