/*
 * Draws a themed Material switch whose disabled state differs from the enabled one only by an
 * animated alpha. The colors stay the same, and the control keeps the same size when it has no
 * change handler.
 */
package com.example.ornet.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer

import com.example.ornet.ui.compose.theme.OrNetTheme

/**
 * The OrNet switch. Disabled dims the whole control uniformly instead of
 * recoloring it, so every control in a locked row agrees in value.
 */
@Composable
fun OrNetSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Alpha eases over 200 ms between 1 and 0.7, so toggling enabled fades the control rather than
    // snapping it.
    val dim = animateFloatAsState(
        targetValue = if (enabled) 1f else 0.7f,
        animationSpec = tween(200),
        label = "switch dim",
    )
    // Material's Switch reserves minimum touch size only when it has a handler, so a read-only
    // switch gets it here to keep rows aligned.
    val sized = if (onCheckedChange == null) modifier.minimumInteractiveComponentSize()
    else modifier
    // Each disabled color repeats its enabled counterpart, so the graphicsLayer alpha alone
    // signals disabled; edit both sets together.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = sized.graphicsLayer { alpha = dim.value },
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = OrNetTheme.colors.switchThumb,
            checkedTrackColor = OrNetTheme.colors.accent,
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = OrNetTheme.colors.switchThumb,
            uncheckedTrackColor = OrNetTheme.colors.switchTrackUnchecked,
            uncheckedBorderColor = Color.Transparent,
            // Disabled: uniform dimming, never color.
            disabledCheckedThumbColor = OrNetTheme.colors.switchThumb,
            disabledCheckedTrackColor = OrNetTheme.colors.accent,
            disabledCheckedBorderColor = Color.Transparent,
            disabledUncheckedThumbColor = OrNetTheme.colors.switchThumb,
            disabledUncheckedTrackColor = OrNetTheme.colors.switchTrackUnchecked,
            disabledUncheckedBorderColor = Color.Transparent,
        ),
    )
}
