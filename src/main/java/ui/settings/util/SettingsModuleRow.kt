/*
 * Draws settings list rows and the dividers between them with Compose. The SettingsItem overload
 * passes the item's rowName and optional rowIcon to the general row. That row lays out icon, gap,
 * weighted title and trailing content in a fixed-height, full-width Row. The divider's start inset
 * is built from the same Dimens values as the row, so changing them moves both together.
 */
package ui.settings.util

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sellalin.settingmodule.data.module.SettingsItem
import ui.theme.Dimens
import ui.theme.TextStyles
import ui.theme.SettingsDivider
import ui.theme.SettingsTextPrimary

@Composable
fun SettingsModuleRow(
    item: SettingsItem,
    onClick: () -> Unit
) {
    // When rowIcon is null the icon slot emits nothing, but the row still adds the rowIconGap
    // spacer, so the title keeps that indent.
    SettingsModuleRow(
        title = item.rowName,
        onClick = onClick,
        icon = { item.rowIcon?.let { RowIcon(it) } },
    )
}

@Composable
fun RowIcon(id: Int) {
    // Color.Unspecified leaves the drawable's own colors untinted, and the null contentDescription
    // marks the icon as decorative.
    Icon(
        painter = painterResource(id),
        contentDescription = null,
        modifier = Modifier.size(Dimens.iconRow),
        tint = Color.Unspecified
    )
}

@Composable
fun SettingsModuleRow(
    title: String,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    trailing: @Composable () -> Unit = {},
) {
    // Because clickable comes before padding, the padded edges are also tappable; with enabled
    // false the row still draws but ignores taps.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .height(Dimens.cellHeight)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = Dimens.rowHorizontalPadding),
        horizontalArrangement = Arrangement.Start
    ) {
        icon()
        Spacer(Modifier.width(Dimens.rowIconGap))
        // Weight 1f gives the title all width left after the icon and gap, which pushes trailing
        // content to the end edge.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = SettingsTextPrimary,
            style = TextStyles.rowTitle
        )
        trailing()
    }
}

@Composable
fun SettingsRowDivider() {
    // Padding comes before height and background, so only the inset strip, dividerThickness tall,
    // is colored.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                // Align the divider with the start of the row title text
                start = Dimens.rowIconGap + (Dimens.iconRow + Dimens.rowHorizontalPadding),
                end = Dimens.rowHorizontalPadding
            )
            .height(Dimens.dividerThickness)
            .background(SettingsDivider)
    )
}
