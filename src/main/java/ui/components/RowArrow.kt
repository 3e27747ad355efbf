package ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ui.theme.Dimens
import ui.theme.SettingsTextSecondary

/** Chevron at the end of a row that leads to another screen. */
@Composable
fun RowArrow(iconRes: Int, modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        tint = SettingsTextSecondary,
        modifier = modifier.size(Dimens.chevronWidth, Dimens.chevronHeight),
    )
}
