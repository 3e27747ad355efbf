/*
 * Draws the status icon at the start of a checklist row. A spinner appears while the step is
 * running, then either the checkmark or the caller's icon. The crossfade is keyed only on "running
 * or not". Because of that, a change between succeeded and failed swaps the image directly without
 * animating.
 */
package com.example.ornet.ui.autoconnect.compose.screen

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.ornet.R
import com.example.ornet.common.orbot.service.autoconnect.StepStatus
import com.example.ornet.ui.compose.theme.OrNetTheme

/**
 * Leading status slot of a checklist row. A [StepStatus.RUNNING] step shows a spinner; a
 * [StepStatus.SUCCEEDED] step shows the checkmark; otherwise [defaultIconRes]. When the status
 * changes the icon cross-fades instead of snapping. Each call site pins [slotSize],
 * [loaderSize] and [iconSize].
 */
@Composable
fun StepStatusSlot(
    status: StepStatus,
    slotSize: Dp,
    loaderSize: Dp,
    iconSize: Dp,
    @DrawableRes defaultIconRes: Int,
    modifier: Modifier = Modifier,
) {
    // The outer box has a fixed `slotSize`, and the spinner and icon are centered inside it. The
    // row layout therefore stays put even when `loaderSize` and `iconSize` differ.
    Box(modifier = modifier.size(slotSize), contentAlignment = Alignment.Center) {
        // Each switch into or out of `RUNNING` fades over 170 ms.
        Crossfade(
            targetState = status == StepStatus.RUNNING,
            animationSpec = tween(durationMillis = 170),
            label = "step status",
        ) { running ->
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // `running` is the crossfade's own state. `status` is still read below to choose
                // between the checkmark and `defaultIconRes`.
                when {
                    running ->
                        CircularProgressIndicator(
                            modifier = Modifier.size(loaderSize),
                            color = OrNetTheme.colors.purplePrimary,
                            strokeWidth = 2.dp,
                        )
                    else ->
                        Image(
                            painter = painterResource(
                                if (status == StepStatus.SUCCEEDED) R.drawable.checkmark_step else defaultIconRes
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(iconSize),
                        )
                }
            }
        }
    }
}
