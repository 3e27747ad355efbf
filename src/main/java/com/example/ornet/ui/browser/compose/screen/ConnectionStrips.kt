/*
 * Draws the stack of status strips shown above the browser: not connected, no internet,
 * troubleshooting, and Tor and VPN connecting strips. ConnectionStrips reads visibility flags and
 * values from BrowserShellState and routes taps to callbacks in BrowserShellActions. Each visible
 * strip is stacked in a fixed top-to-bottom order. Every strip is built on StripSurface, which
 * supplies the full-width card background, horizontal inset padding and a thin divider. The
 * connecting strips add a spinner, a label, a StripProgressBar that animates to the clamped
 * percentage, and an up arrow.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R.dimen
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.compose.borderlessClickable
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import kotlin.math.roundToInt
import ui.theme.Dimens

/**
 * Sized wider (size_extra_large_increased) than tall (size_extra_large), and has no content
 * description, so accessibility services treat it as decorative.
 */
@Composable
internal fun AlertIcon(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.ic_connection_alert),
        contentDescription = null,
        modifier = modifier
            .width(dimen(dimen.size_extra_large_increased))
            .height(dimen(dimen.size_extra_large)),
    )
}

@Composable
internal fun ConnectButton(
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val shape = OrNetUi.buttonShape
    // Modifier order matters here: shadow comes before clip so the shadow is drawn outside the
    // clipped shape, and clickable comes before padding so the horizontal padding is also part of
    // the tap target.
    Box(
        modifier = modifier
            .height(dimen(dimen.size_extra_extra_extra_large))
            .shadow(2.dp, shape)
            .clip(shape)
            .background(OrNetTheme.colors.purplePrimary)
            .clickable(onClick = onClick)
            .widthIn(min = 64.dp)
            .padding(horizontal = 16.dp)
            .testTag("strip_connect_button"),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.connect),
            style = phoneTextStyle(dimen.body_medium_text_size),
            color = OrNetTheme.colors.textHeadingOnPurple,
            maxLines = 1,
        )
    }
}

/**
 * A strip with an indeterminate spinner, a one-line label, a progress bar and an up arrow. Taps go
 * to onStripClick on the whole strip, or to onArrowClick on the arrow only.
 */
@Composable
fun ConnectingStrip(
    label: String,
    progress: Int,
    progressColor: androidx.compose.ui.graphics.Color,
    iconTint: androidx.compose.ui.graphics.Color,
    progressBottomPadding: Dp,
    onStripClick: (() -> Unit)?,
    testTag: String,
    onArrowClick: (() -> Unit)? = null,
) {
    StripSurface(
        height = dimen(dimen.size_block_extra_small),
        showTopDivider = false,
        modifier = Modifier.silentClickable(onClick = onStripClick ?: remember { {} }).testTag(testTag),
    ) {
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // With no progress value passed, this indicator spins indefinitely, while the bar
            // below shows the actual percentage.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(start = dimen(dimen.size_extra_large_increased))
                    .align(Alignment.CenterVertically)
                    .size(dimen(dimen.size_extra_large)),
                color = iconTint,
                strokeWidth = 2.dp,
            )
            // Weight 1f gives the label and bar all width between spinner and arrow.
            // progressBottomPadding is applied as this column's top inset, and because the Row
            // aligns to Top, it sets how far the label sits below the strip's top edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = dimen(dimen.size_extra_large_increased),
                        end = dimen(dimen.size_extra_large_increased),
                        top = progressBottomPadding,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = label,
                    style = phoneTextStyle(dimen.body_medium_text_size),
                    color = OrNetUi.textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(dimen(dimen.size_medium)))
                StripProgressBar(
                    progress = progress,
                    fillColor = progressColor,
                )
            }

            val arrowModifier: Modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = dimen(dimen.size_extra_extra_large))
            // The arrow only becomes clickable when onArrowClick is given. Otherwise it has no
            // click handler, and taps on it reach the strip's own clickable.
            var clickModifier: Modifier = Modifier
            if (onArrowClick != null) {
                clickModifier = Modifier.borderlessClickable(onClick = onArrowClick)
            }
            // The click modifier is chained after the end padding, so only the image area, not its
            // padding, responds to taps.
            UpArrow(modifier = arrowModifier.then(clickModifier))
        }
    }
}

@Composable
fun ConnectionStrips(
    state: BrowserShellState,
    actions: BrowserShellActions,
    modifier: Modifier = Modifier,
) {
    // Several flags can be true at once, in which case the strips stack in this order.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        if (state.notConnectedStripVisible) {
            NotConnectedStrip(
                labelRes = state.notConnectedStripLabel,
                actions = actions,
            )
        }

        if (state.noInternetStripVisible) {
            NoInternetStrip(onClick = actions.onConnectionStripClick)
        }

        if (state.troubleshootStripVisible) {
            TroubleshootStrip(
                status = state.troubleshootStatus,
                progressText = state.troubleshootProgress,
                onClick = actions.onTroubleshootClick,
            )
        }

        // The Tor strip makes the whole strip tappable via onConnectionStripClick and places its
        // label 16dp from the top.
        if (state.connectionStripVisible) {
            ConnectingStrip(
                label = state.torProgressLabel,
                progress = state.torProgress,
                progressColor = OrNetTheme.colors.purplePrimary,
                iconTint = OrNetTheme.colors.purplePrimary,
                progressBottomPadding = 16.dp,
                onStripClick = actions.onConnectionStripClick,
                testTag = "strip_tor_connecting",
            )
        }

        // The VPN strip passes null for onStripClick, so the body only gets the no-op click.
        // onConnectionStripClick is reachable through the arrow alone, and the label sits 10dp
        // from the top.
        if (state.vpnStripVisible) {
            ConnectingStrip(
                label = stringResource(R.string.connecting_vpn),
                progress = state.vpnProgress,
                progressColor = OrNetTheme.colors.progress,
                iconTint = OrNetTheme.colors.progress,
                progressBottomPadding = 10.dp,
                onStripClick = null,
                testTag = "strip_vpn_connecting",
                onArrowClick = actions.onConnectionStripClick,
            )
        }
    }
}

/**
 * Renders no content, only the surface background and bottom divider at control-small height, with
 * a ripple-free click on the whole strip.
 */
@Composable
fun NoInternetStrip(
    onClick: () -> Unit,
) {
    StripSurface(
        height = dimen(dimen.size_control_small),
        showTopDivider = false,
        modifier = Modifier.silentClickable(onClick = onClick).testTag("strip_no_internet"),
    ) {}
}

/**
 * The strip itself has no click handler. Only the Connect text inside it calls
 * actions.onConnectClick. labelRes is a string resource id resolved inside the content.
 */
@Composable
fun NotConnectedStrip(
    labelRes: Int,
    actions: BrowserShellActions,
) {
    StripSurface(
        height = dimen(dimen.size_control_small),
        showTopDivider = false,
        modifier = Modifier.testTag("strip_not_connected"),
    ) {
        NotConnectedStripContent(
            labelRes = labelRes,
            actions = actions,
        )
    }
}

/** The alert, the reason ([labelRes]) and a Connect action that starts the chosen connection. */
@Composable
fun NotConnectedStripContent(
    labelRes: Int,
    actions: BrowserShellActions,
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AlertIcon(modifier = Modifier.padding(start = dimen(dimen.size_extra_large_increased)))
        // Weight 1f lets the reason take the remaining width and ellipsize, so the Connect text at
        // the end keeps its full size.
        Text(
            text = stringResource(labelRes),
            style = phoneTextStyle(dimen.body_medium_text_size),
            color = OrNetUi.textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = dimen(dimen.size_medium)),
        )
        Text(
            text = stringResource(R.string.connect),
            style = phoneTextStyle(dimen.body_medium_text_size),
            color = OrNetTheme.colors.purplePrimary,
            modifier = Modifier
                .padding(end = dimen(dimen.size_extra_large_increased))
                .borderlessClickable(onClick = actions.onConnectClick)
                .testTag("strip_not_connected_connect"),
        )
    }
}

/** The troubleshooting step and, while a step reports one, its percentage. */
@Composable
fun TroubleshootStripContent(
    status: String,
    progressText: String?,
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimen(dimen.size_extra_large_increased)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = status,
            style = phoneTextStyle(dimen.body_medium_text_size),
            color = OrNetUi.textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        // The percentage text is only composed when progressText is non-null. When it is null, the
        // status text fills the whole row.
        progressText?.let {
            Text(
                text = it,
                style = phoneTextStyle(dimen.body_medium_text_size),
                color = OrNetTheme.colors.purplePrimary,
            )
        }
    }
}

/**
 * A rounded track with a fill whose width follows progress. Values are clamped to 0..100, so 150
 * shows full and -5 shows empty.
 */
@Composable
fun StripProgressBar(
    progress: Int,
    fillColor: androidx.compose.ui.graphics.Color,
) {
    // Remembered so the same shape instance is reused for both the track and the fill across
    // recompositions.
    val trackShape = remember { RoundedCornerShape(1.dp) }
    // Target is the clamped percentage as a fraction, e.g. 37 becomes 0.37. The non-bouncy spring
    // moves toward it without overshooting past the target.
    val animatedFraction by animateFloatAsState(
        targetValue = progress.coerceIn(0, 100) / 100f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessMediumLow,
        ),
        label = "strip progress",
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.progressBarHeight)
            .clip(trackShape)
            .background(OrNetTheme.colors.progressTrack),
    ) {
        Box(
            modifier = Modifier
                // Sizes the fill to the animated fraction of the track width.
                .layout { measurable, constraints ->
                    val width = (constraints.maxWidth * animatedFraction).roundToInt()
                    // Both min and max width are fixed to the computed width, so the fill is
                    // exactly that wide. Height still comes from fillMaxHeight, which fills the
                    // track's fixed height.
                    val placeable = measurable.measure(constraints.copy(minWidth = width, maxWidth = width))
                    layout(width, placeable.height) {
                        // Placed at the start edge, so the fill grows from left to right.
                        placeable.place(0, 0)
                    }
                }
                .fillMaxHeight()
                .clip(trackShape)
                .background(fillColor),
        )
    }
}

/**
 * Shared frame for every strip. The caller's modifier is applied first, so its clicks and test
 * tags cover the full width and height.
 */
@Composable
fun StripSurface(
    height: Dp,
    showTopDivider: Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(OrNetUi.cardBackground),
    ) {
        // Only the content is padded by the horizontal window insets, keeping text and icons clear
        // of screen cutouts while the background still runs edge to edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(OrNetUi.horizontalInsets),
        ) {
            content()
        }
        // Drawn after the content so it overlays it. It sits at the top edge when showTopDivider
        // is true and at the bottom otherwise, spanning the full width without inset padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimen(dimen.line_thin))
                .align(if (showTopDivider) Alignment.TopStart else Alignment.BottomStart)
                .background(OrNetUi.screenBackground),
        )
    }
}

/**
 * Unlike the other strips, this one uses the standard clickable with its ripple, and places its
 * divider at the top.
 */
@Composable
fun TroubleshootStrip(
    status: String,
    progressText: String?,
    onClick: () -> Unit,
) {
    StripSurface(
        height = dimen(dimen.size_block_extra_small),
        showTopDivider = true,
        modifier = Modifier
            .clickable(onClick = onClick)
            .testTag("strip_troubleshoot"),
    ) {
        TroubleshootStripContent(
            status = status,
            progressText = progressText,
        )
    }
}

@Composable
fun UpArrow(modifier: Modifier = Modifier) {
    // No content description, so the arrow is announced as decorative even when it is clickable.
    Image(
        painter = painterResource(R.drawable.ic_up),
        contentDescription = null,
        modifier = modifier,
    )
}

// Clickable without a ripple indication.
@Composable
fun Modifier.Companion.silentClickable(onClick: () -> Unit): Modifier {
    // Being an extension on Modifier.Companion, this can only start a new chain as
    // Modifier.silentClickable. The remembered interaction source keeps the same instance across
    // recompositions, and indication = null is what removes the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    return clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick,
    )
}
