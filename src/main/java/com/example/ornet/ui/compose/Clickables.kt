package com.example.ornet.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/*
 * Click modifiers with the app's touch feedback: an unbounded ripple for icons and text, a
 * bounded one for list cells.
 */

/** Click with a ripple that may spread past the bounds, for bare icons. */
fun Modifier.borderlessClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = ripple(bounded = false), enabled = enabled, onClick = onClick)

/** Click on a text label, with an unbounded ripple. */
fun Modifier.textClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = ripple(bounded = false), enabled = enabled, onClick = onClick)

/** Click on an icon clipped to [shape]; the ripple stays inside the shape. */
fun Modifier.iconClickable(shape: Shape = CircleShape, enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clip(shape).clickable(interactionSource = null, indication = ripple(), enabled = enabled, onClick = onClick)

/** Click on a whole row, with a ripple over the row. */
fun Modifier.cellClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = ripple(), enabled = enabled, onClick = onClick)

/** Shows an unbounded ripple for presses reported through [interactionSource], which handles the click elsewhere. */
fun Modifier.textRipple(interactionSource: MutableInteractionSource): Modifier =
    indication(interactionSource, ripple(bounded = false))
