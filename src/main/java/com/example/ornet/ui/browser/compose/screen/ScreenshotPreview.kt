/*
 * Shows a screenshot preview overlay: a full-screen white flash fades out, a thumbnail with a
 * share pill slides in at the bottom-start corner, and the preview dismisses itself after a
 * timeout. ScreenshotPreview runs the flash and the timer, keyed on the ui value, and passes taps
 * back to the caller with the ScreenshotUi being shown. Thumbnail only lays out the image and the
 * share button. Passing null hides the thumbnail through the exit animation.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import kotlinx.coroutines.delay

@Composable
fun ScreenshotPreview(
    ui: ScreenshotUi?,
    bottomOffset: Dp,
    onClick: (ScreenshotUi) -> Unit,
    onShare: (ScreenshotUi) -> Unit,
    onDismiss: () -> Unit
) {
    // Lets the running effect call the latest onDismiss without restarting the timer when the
    // caller passes a new lambda on recomposition.
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    // Flash opacity; it starts at 0, so the white layer draws nothing until a screenshot arrives.
    val flash = remember { Animatable(0f) }

    // White flash that fades out, then the preview dismisses itself after a delay.
    LaunchedEffect(ui) {
        // LaunchedEffect restarts whenever ui changes, so a new screenshot cancels the pending
        // dismiss and restarts both the flash and the countdown. A change to null cancels it
        // without flashing.
        ui ?: return@LaunchedEffect
        // Jumps to 0.8 opacity, fades to 0 over 250 ms, then waits 5000 ms, so dismissal comes
        // about 5.25 s after a screenshot appears.
        flash.snapTo(0.8f)
        flash.animateTo(0f, tween(250))
        delay(5000L)
        currentOnDismiss()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Full-screen white layer whose alpha follows flash, so at 0 it is invisible.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = flash.value }
                .background(Color.White)
        )
        // Animates on every change of ui: a new thumbnail fades in and slides from half its width
        // to the left, while the old one fades out and slides half its width to the right. On null
        // only the exit plays.
        AnimatedContent(
            targetState = ui,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .windowInsetsPadding(OrNetUi.horizontalInsets)
                .padding(start = OrNetUi.screenPadding, bottom = OrNetUi.screenPadding + bottomOffset),
            transitionSpec = {
                (fadeIn(tween(280)) + slideInHorizontally(tween(320)) { -it / 2 })
                    .togetherWith(
                        fadeOut(tween(220)) + slideOutHorizontally(tween(260)) { it / 2 }
                    )
            },
            contentAlignment = Alignment.BottomStart,
            label = "screenshot thumbnail"
        ) { targetUi ->
            if (targetUi != null) {
                // The callbacks capture targetUi rather than ui, so a thumbnail still animating
                // out reports the screenshot it actually shows.
                Thumbnail(
                    ui = targetUi,
                    onClick = { onClick(targetUi) },
                    onShare = { onShare(targetUi) }
                )
            }
        }
    }
}

@Composable
private fun Thumbnail(
    ui: ScreenshotUi,
    onClick: () -> Unit,
    onShare: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // Width is fixed and height comes from the bitmap's ratio, bounded by the heightIn
        // maximum. For example, 1080 by 2400 gives 0.45, so the height is the width divided by
        // 0.45. Crop with TopCenter fills the box and keeps the top of the image when the box
        // ratio differs.
        Image(
            bitmap = ui.image,
            contentDescription = stringResource(com.example.ornet.R.string.screenshot_saved),
            modifier = Modifier
                .width(dimen(R.dimen.size_block_medium))
                .heightIn(max = dimen(R.dimen.size_block_extra_extra_large))
                .aspectRatio(ui.image.width.toFloat() / ui.image.height, matchHeightConstraintsFirst = false)
                .shadow(OrNetUi.floatingElevation, shape = THUMB_SHAPE)
                .border(2.dp, Color.White, THUMB_SHAPE)
                .clickable(onClick = onClick)
                .semantics { contentDescription = "Open screenshot editor" }
                .testTag("screenshot_thumbnail"),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop
        )

        // Clickable comes before the inner padding, so the whole padded pill is the tap target.
        Row(
            modifier = Modifier
                .padding(start = 8.dp)
                .shadow(OrNetUi.floatingElevation, CircleShape)
                .background(OrNetUi.cardBackground)
                .clickable(onClick = onShare)
                .padding(
                    horizontal = dimen(R.dimen.size_medium_increased),
                    vertical = 8.dp
                )
                .testTag("screenshot_share"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No description, since the Text next to it already labels the button.
            Image(
                painter = painterResource(com.example.ornet.R.drawable.icc_share),
                contentDescription = null,
                modifier = Modifier.size(dimen(R.dimen.size_large_increased))
            )
            Text(
                text = stringResource(com.example.ornet.R.string.share),
                modifier = Modifier
                    .padding(start = dimen(R.dimen.size_extra_small_increased)),
                color = OrNetUi.textColor,
                style = phoneTextStyle(R.dimen.body_large_text_size)
            )
        }
    }
}

/**
 * Shared by the thumbnail's shadow and border so their outlines match.
 */
private val THUMB_SHAPE = RoundedCornerShape(12.dp)
