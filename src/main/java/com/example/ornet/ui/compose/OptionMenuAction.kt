package com.example.ornet.ui.compose

import androidx.annotation.DrawableRes

/**
 * One row of an option menu. A plain value so the caller decides what each item does;
 * the presentation only draws it.
 *
 * @param iconRes drawable for the row's leading icon.
 * @param label   row text.
 * @param tag     testTag on the row.
 * @param onClick action run when the row is clicked.
 * @param destructive marks the row as a destructive action.
 */
data class OptionMenuAction(
    @DrawableRes val iconRes: Int,
    val label: String,
    val tag: String,
    val onClick: () -> Unit,
    val destructive: Boolean = false,
)

/** A row of the option menu sheet: the same value as [OptionMenuAction]. */
typealias OptionSheetAction = OptionMenuAction

/** A row of the select action sheet: the same value as [OptionMenuAction]. */
typealias SettingsSelectActionSheetOption = OptionMenuAction
