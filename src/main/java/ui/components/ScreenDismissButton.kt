/*
 * Shows a drawable resource as a fixed-size image that forwards clicks to the caller's onClick,
 * with an unbounded ripple sized by Dimens.rippleRadius that can draw beyond the icon's box.
 */
package ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import ui.theme.Dimens

/**
 * Clickable icon that dismisses a screen, drawn at a fixed size with an
 * unbounded ripple.
 *
 * @param size the icon's box — [Dimens.headerIcon] by default.
 */
@Composable
fun ScreenDismissButton(
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    size: Dp = Dimens.headerIcon,
) {
    // Remembered so the same interaction source survives recomposition and a press in progress
    // keeps its ripple state.
    val interaction = remember { MutableInteractionSource() }
    // The caller's modifier is applied before size and clickable, so any padding it adds lies
    // outside the clickable area.
    Image(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = modifier
            .size(size)
            .clickable(
                interactionSource = interaction,
                indication = ripple(bounded = false, radius = Dimens.rippleRadius),
                onClick = onClick,
            ),
    )
}
