/*
 * Renders a sheet-style menu that shows a "select action" title over one fixed-height row per
 * action, and each row fires that action's click callback. The four-callback OptionMenuSheet
 * builds a fixed action list and passes it to SelectActionSheet, which draws ActionRow rows in
 * Material theme colors. The list-taking OptionMenuSheet draws a shadowed card of CardActionRow
 * rows in OrNetUi colors instead. Both row kinds use the same geometry: icon at a leading inset,
 * label and divider indented past the icon. A row gets a divider unless it is the last one.
 */
package com.example.ornet.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.sellalin.settingmodule.R.dimen
import com.example.ornet.R
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle

import ui.theme.Dimens

@Composable
fun OptionMenuSheet(onNewTab: () -> Unit, onEdit: () -> Unit, onShare: () -> Unit, onDelete: () -> Unit, onDismiss: () -> Unit) {
    // The list is rebuilt on every recomposition, with labels resolved through stringResource.
    // List order is display order, and only the delete entry sets destructive to true.
    val actions = listOf(
        OptionMenuAction(R.drawable.ic_new_tab, stringResource(R.string.open_in_new_tab), "option_sheet_new_tab", onNewTab),
        OptionMenuAction(R.drawable.ic_edit, stringResource(R.string.edit), "option_sheet_edit", onEdit),
        OptionMenuAction(R.drawable.ic_share, stringResource(R.string.share_link), "option_sheet_share", onShare),
        OptionMenuAction(R.drawable.ic_delete, stringResource(R.string.delete), "option_sheet_delete", onDelete, destructive = true),
    )
    SelectActionSheet(actions = actions)
}

/**
 * Shows the title followed by rows in list order. With an empty list, lastIndex is -1 and only the
 * title is drawn.
 */
@Composable
fun SelectActionSheet(actions: List<OptionMenuAction>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OptionMenuSheetTitle(title = stringResource(R.string.select_action))
        // Only the last row skips its divider. For three actions lastIndex is 2, so rows 0 and 1
        // get dividers and row 2 does not.
        actions.forEachIndexed { index, action -> ActionRow(action = action, showDivider = index != actions.lastIndex) }
    }
}

@Composable
fun OptionMenuSheetTitle(title: String, color: Color = MaterialTheme.colorScheme.onSurface) {
    // Start and end use the screen padding; heightIn sets only a minimum, so a long title can make
    // this area taller.
    Text(
        text = title,
        modifier = Modifier
            .padding(start = OrNetUi.screenPadding, top = dimen(dimen.size_large_increased), end = OrNetUi.screenPadding)
            .heightIn(min = dimen(dimen.size_extra_large)),
        style = phoneTextStyle(dimen.body_large_text_size, MaterialTheme.typography.titleLarge),
        color = color,
    )
}

/**
 * The whole fixed-height row is the click target and carries the test tag. Each child sets its own
 * alignment inside the Box.
 */
@Composable
fun ActionRow(action: OptionMenuAction, showDivider: Boolean) {
    // Label and divider start after the icon's leading padding, the icon itself and a gap
    val textStartPadding = dimen(dimen.size_extra_extra_large) + Dimens.menuIcon + dimen(dimen.size_large_increased)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(OrNetUi.cellHeight)
            .clickable(onClick = action.onClick)
            .testTag(action.tag),
        contentAlignment = Alignment.TopStart,
    ) {
        // Destructive actions get the error tint and all others get onSurfaceVariant. The icon has
        // no content description because the label beside it names the action.
        Icon(
            painter = painterResource(action.iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimen(dimen.size_extra_extra_large))
                .size(Dimens.menuIcon),
            tint = if (action.destructive) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = action.label,
            modifier = Modifier.align(Alignment.CenterStart).padding(start = textStartPadding),
            style = phoneTextStyle(dimen.body_large_text_size, MaterialTheme.typography.bodyLarge),
            color = MaterialTheme.colorScheme.onSurface,
        )
        if (showDivider) {
            // The divider sits at the bottom edge. Starting at textStartPadding lines it up with
            // the label, not with the icon.
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomStart).padding(start = textStartPadding, end = dimen(dimen.size_large_increased)),
            )
        }
    }
}

/**
 * The top padding comes before the shadow, so a gap the size of the elevation is left above the
 * card for its shadow. The background is then painted inside the shadowed area.
 */
@Composable
fun OptionMenuSheet(actions: List<OptionMenuAction>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = OrNetUi.floatingElevation)
            .shadow(OrNetUi.floatingElevation, OrNetUi.sheetShape)
            .background(OrNetUi.cardBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OptionMenuSheetTitle(title = stringResource(R.string.select_action), color = OrNetUi.textColor)
        // Only label, tag, click callback and icon are passed on. The destructive flag is not
        // passed, so no row here changes color for it.
        actions.forEachIndexed { index, action -> CardActionRow(label = action.label, tag = action.tag, onClick = action.onClick, showDivider = index != actions.lastIndex, iconRes = action.iconRes) }
    }
}

/**
 * Uses the same layout as ActionRow, but the icon is an untinted Image drawn in its own colors.
 * Clicks go through cellClickable, and text and divider take their colors from the OrNet theme.
 */
@Composable
fun CardActionRow(iconRes: Int, label: String, showDivider: Boolean, onClick: () -> Unit, tag: String) {
    // Label and divider start after the icon's leading padding, the icon itself and a gap
    val textStartPadding = dimen(dimen.size_extra_extra_large) + Dimens.menuIcon + dimen(dimen.size_large_increased)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(OrNetUi.cellHeight)
            .cellClickable(onClick = onClick)
            .testTag(tag),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterStart).padding(start = dimen(dimen.size_extra_extra_large))
                .size(Dimens.menuIcon),
        )
        Text(
            text = label,
            modifier = Modifier.align(Alignment.CenterStart).padding(start = textStartPadding),
            style = phoneTextStyle(dimen.body_large_text_size, MaterialTheme.typography.bodyLarge),
            color = OrNetUi.textColor,
        )
        // Uses the same indent and end inset as ActionRow's divider, colored with the theme's
        // divider color.
        if (showDivider) HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomStart).padding(start = textStartPadding, end = dimen(dimen.size_large_increased)),
            color = OrNetTheme.colors.divider,
        )
    }
}
