package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.sellalin.settingmodule.R as SettingsR
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.state.ConnectionPopupUiState
import com.example.ornet.ui.browser.compose.state.TutorialTarget
import com.example.ornet.ui.compose.OrNetSwitch
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.compose.theme.sfProDisplay
import com.example.ornet.ui.compose.theme.textSize

import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn

/** Gap left between the anchor's edge and the card's edge. */
private val ANCHOR_GAP = 2.dp

/** Space kept between the card and the host edge it grows toward. */
private val BOTTOM_INSET = 16.dp

/** Heading style without font padding, with the line height trimmed on both sides. */
private val HeadingTrimStyle = TextStyle(
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Proportional,
        trim = LineHeightStyle.Trim.Both,
    ),
)

/**
 * The connection-state popup card: an intro heading, the mode pill and two
 * [PopupGroup]s (switch rows and action rows) separated by [GroupDivider]s.
 */
@Composable
fun ConnectionPopup(
    state: ConnectionPopupUiState,
    onForwardingChanged: (Boolean) -> Unit,
    onStealthChanged: (Boolean) -> Unit,
    onEditEndpoint: () -> Unit,
    onDisconnect: () -> Unit,
) {
    val cardShape = RoundedCornerShape(CARD_RADIUS)
    val sectionGap: Dp = dimen(SettingsR.dimen.size_large)
    val rowPadding: Dp = dimen(SettingsR.dimen.size_small)

    // Clip comes before background so the fill follows the rounded corners. Scroll comes before
    // padding so the padding scrolls with the content. The top padding is 0 because the heading
    // adds its own sectionGap on top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .tutorialTarget(TutorialTarget.ConnectionPanel)
            .clip(cardShape)
            .background(OrNetUi.cardBackground)
            .verticalScroll(rememberScrollState())
            .padding(
                start = CARD_PADDING,
                top = 0.dp,
                end = CARD_PADDING,
                bottom = sectionGap,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Centered intro heading
        Text(
            text = stringResource(R.string.you_re_browsing_with),
            modifier = Modifier.padding(top = sectionGap),
            color = OrNetTheme.colors.lightGrey,
            fontFamily = sfProDisplay,
            lineHeight = textSize(SettingsR.dimen.body_medium_text_size) * 1.4f,
            style = phoneTextStyle(SettingsR.dimen.body_medium_text_size, HeadingTrimStyle),
        )

        // Mode-pill strip — always present to keep a fixed height; the pill inside
        // crossfades with the loader, so connecting never jumps the layout.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = rowPadding)
                .height(dimen(SettingsR.dimen.size_extra_extra_extra_large)),
            contentAlignment = Alignment.Center,
        ) {
            // The loader and the pill swap inside the fixed-height box, so toggling connecting
            // never changes the card's height.
            Crossfade(targetState = state.connecting, label = "connecting") { connecting ->
                if (connecting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(dimen(SettingsR.dimen.size_medium)),
                        color = OrNetTheme.colors.vpnTextBackground,
                        strokeWidth = 1.5.dp,
                    )
                } else {
                    ModePill(state)
                }
            }
        }

        // First group — the two switch rows.
        PopupGroup {
            ConnectionRow(
                icon = R.drawable.ic_tracking_resist,
                label = R.string.forced_encrypted_dns,
                checked = state.vpnChecked,
                onCheckedChange = onForwardingChanged,
                enabled = state.vpnEnabled,
                switchTestTag = "popup_forwarding_switch",
            )
            // Indented by ROW_PADDING so the hairline starts where the row content starts.
            GroupDivider(startIndent = ROW_PADDING)
            ConnectionRow(
                icon = R.drawable.ic_tunnel,
                label = R.string.encrypted_tunnel,
                checked = state.torChecked,
                onCheckedChange = onStealthChanged,
                enabled = state.torEnabled,
                switchTestTag = "popup_stealth_switch",
                modifier = Modifier.tutorialTarget(TutorialTarget.TorRow),
                switchModifier = Modifier.tutorialTarget(TutorialTarget.TorSwitch),
            )
        }

        // A plain gap between the two tinted groups; neither group carries outer padding.
        Spacer(Modifier.height(GROUP_GAP))

        // Second group — the action rows.
        PopupGroup {
            PopupAction(
                text = R.string.manage_endpoints,
                onClick = onEditEndpoint,
                enabled = state.canStopTunnel,
                testTag = "popup_edit_endpoint",
            )
            GroupDivider(startIndent = ROW_PADDING)
            PopupAction(
                text = R.string.stop_tunnel,
                onClick = onDisconnect,
                enabled = state.canStopTunnel,
                testTag = "popup_action_disconnect",
            )
        }
    }
}

/**
 * Hosts the popup card over the full screen: a tap-to-dismiss scrim while [visible],
 * and the card placed at the end edge next to [anchor] — below it, or above it when the
 * anchor sits in the lower half of the host. Without an anchor the card is placed at a
 * fixed top offset.
 */
@Composable
fun ConnectionPopupHost(
    visible: Boolean,
    anchor: Rect?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // Converted once to whole pixels so the layout math below stays in Int.
    val cardWidthPx = with(density) { dimen(SettingsR.dimen.connection_popup_width).roundToPx() }
    val endInsetPx = with(density) { dimen(SettingsR.dimen.size_large_increased).roundToPx() }
    val anchorGapPx = with(density) { ANCHOR_GAP.roundToPx() }
    val bottomInsetPx = with(density) { BOTTOM_INSET.roundToPx() }
    val fallbackTopPx = with(density) { dimen(SettingsR.dimen.size_block_large).roundToPx() }
    // Kept in state and read during composition and layout; both stay 0 until the first
    // onGloballyPositioned pass, so the first frame always opens below the anchor.
    val hostTop = remember { mutableFloatStateOf(0f) }
    val hostHeight = remember { mutableIntStateOf(0) }

    // Open upward when the anchor's center lies below the middle of the host.
    val openAbove = anchor != null && hostHeight.intValue > 0 &&
        anchor.center.y - hostTop.floatValue > hostHeight.intValue / 2f
    // Scaling grows out of the corner nearest the anchor: the top edge when opening below, the
    // bottom edge when opening above.
    val origin = if (openAbove) CARD_ORIGIN_ABOVE else CARD_ORIGIN
    // The sign makes both enter and exit slides move on the anchor side. Below the anchor the card
    // starts 10% of its height higher; above it, 10% lower.
    val slideDirection = if (openAbove) 1 else -1

    Box(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                hostTop.floatValue = coordinates.positionInRoot().y
                // The anchor is compared in root coordinates minus hostTop, so storing the host's
                // root offset here turns the anchor into host-relative pixels.
                hostHeight.intValue = coordinates.size.height
            },
    ) {
        // The scrim comes before the card box, so the card is drawn above it and gets touches
        // first. Only taps outside the card reach onDismiss.
        if (visible) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(onDismiss) { detectTapGestures(onTap = { onDismiss() }) }
                    .testTag("popup_scrim"),
            )
        }
        // This Box stays composed while hidden so AnimatedVisibility can finish the exit animation
        // at the same position.
        Box(
            modifier = Modifier.layout { measurable, constraints ->
                if (openAbove && anchor != null) {
                    // The card's bottom edge sits just above the anchor.
                    val cardBottom = (anchor.top - anchorGapPx - hostTop.floatValue).roundToInt()
                        .coerceIn(0, constraints.maxHeight)
                    // Clamped to the host width so the fixed min/max width stays valid on narrow
                    // screens.
                    val cardWidth = cardWidthPx.coerceAtMost(constraints.maxWidth)
                    // Capping the height at cardBottom minus the inset keeps the card clear of the
                    // host's top edge. Taller content scrolls inside the card's verticalScroll.
                    // With cardBottom below the inset, the cap becomes 0 instead of negative.
                    val placeable = measurable.measure(
                        Constraints(
                            minWidth = cardWidth,
                            maxWidth = cardWidth,
                            maxHeight = (cardBottom - bottomInsetPx).coerceAtLeast(0),
                        ),
                    )
                    // The layout spans the whole host, so place() offsets are host-relative.
                    layout(constraints.maxWidth, constraints.maxHeight) {
                        // The y offset is cardBottom minus the measured height, so a shorter card
                        // still ends right above the anchor.
                        placeable.place(
                            (constraints.maxWidth - cardWidth - endInsetPx).coerceAtLeast(0),
                            cardBottom - placeable.height,
                        )
                    }
                } else {
                    // The card's top edge sits just below the anchor.
                    val cardTop = ((if (anchor != null) anchor.bottom + anchorGapPx else fallbackTopPx.toFloat()) -
                        hostTop.floatValue).roundToInt()
                        .coerceIn(0, constraints.maxHeight)
                    // The same clamp as in the upward branch.
                    val cardWidth = cardWidthPx.coerceAtMost(constraints.maxWidth)
                    // The height is capped at the space left below cardTop minus the inset.
                    // Example: a 2000 px host, cardTop 300 and a 42 px inset allow at most 1658
                    // px.
                    val placeable = measurable.measure(
                        Constraints(
                            minWidth = cardWidth,
                            maxWidth = cardWidth,
                            maxHeight = (constraints.maxHeight - cardTop - bottomInsetPx).coerceAtLeast(0),
                        ),
                    )
                    // The x offset puts the card's end edge endInsetPx in from the host's end.
                    // Example: 1080 wide, a 840 card and a 48 inset give x = 192, clamped to 0 on
                    // narrow hosts.
                    layout(constraints.maxWidth, constraints.maxHeight) {
                        placeable.place(
                            (constraints.maxWidth - cardWidth - endInsetPx).coerceAtLeast(0),
                            cardTop,
                        )
                    }
                }
            },
        ) {
            AnimatedVisibility(
                visible = visible,
                enter = scaleIn(
                    animationSpec = tween(durationMillis = 280, easing = EmphasizedDecelerate),
                    initialScale = 0.86f,
                    transformOrigin = origin,
                ) + slideInVertically(tween(durationMillis = 280, easing = EmphasizedDecelerate)) { fullHeight ->
                    slideDirection * fullHeight / 10
                },
                exit = scaleOut(
                    animationSpec = tween(durationMillis = 180, easing = EmphasizedAccelerate),
                    targetScale = 0.92f,
                    transformOrigin = origin,
                ) + slideOutVertically(tween(durationMillis = 180, easing = EmphasizedAccelerate)) { fullHeight ->
                    slideDirection * fullHeight / 10
                },
                label = "popup card",
            ) {
                // Tied to this AnimatedVisibility's transition, so the shadow fades in and out
                // with the card.
                val shadowAlpha by transition.animateFloat(label = "popup shadow") { enterExit ->
                    if (enterExit == EnterExitState.Visible) 1f else 0f
                }
                // Shadows come first in the Box so they draw beneath the content.
                Box {
                    // Passed as a lambda and read inside graphicsLayer, so alpha changes only
                    // redraw the layer and don't recompose it.
                    CardShadows { shadowAlpha }
                    content()
                }
            }
        }
    }
}

// Shadow stand-in for the card: one or two shadow-only layers behind it, faded with
// the card's enter/exit transition.
@Composable
internal fun BoxScope.CardShadows(shadowAlpha: () -> Float) {
    val isDark = isSystemInDarkTheme()
    // Dark: a single shadow layer.
    val passes = if (isDark) {
        listOf(CARD_SHADOW)
    } else {
        // Light: a soft ambient layer first, then the main shadow on top.
        listOf(CARD_SHADOW_LIGHT, CARD_SHADOW)
    }
    // Light mode draws the 8 dp layer first and the 24 dp layer on top. Dark mode draws only the
    // 24 dp layer.
    passes.forEach { blur ->
        Box(modifier = Modifier
            .matchParentSize()
            .graphicsLayer {
                // Each pass is a shadow-only layer of the card's size. The dp value becomes the
                // layer's elevation.
                shadowElevation = blur.toPx()
                // Must match the card's CARD_RADIUS clip, or the shadow's corners would not follow
                // the card.
                shape = RoundedCornerShape(CARD_RADIUS)
                alpha = shadowAlpha()
                clip = false
            }
        )
    }
}

/**
 * Shared by the card clip and both shadow shapes.
 */
private val CARD_RADIUS = 22.dp
private val CARD_PADDING = 12.dp
// shadow pair — dark & light.
private val CARD_SHADOW = 24.dp
/**
 * Drawn only in light mode, under CARD_SHADOW.
 */
private val CARD_SHADOW_LIGHT = 8.dp
private val GROUP_RADIUS = 16.dp
private val GROUP_GAP = 6.dp
// Horizontal inset of the rows inside the groups.
private val ROW_PADDING = 12.dp

/** The connection mode label in a rounded pill colored per mode. */
@Composable
private fun ModePill(state: ConnectionPopupUiState) {
    // RoundedCornerShape(50) means 50 percent corners, which gives fully round pill ends at any
    // text width.
    Text(
        text = state.modeLabel,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(colorResource(state.modeBackgroundColor))
            .padding(
                horizontal = dimen(SettingsR.dimen.size_large),
                vertical = dimen(SettingsR.dimen.size_extra_small),
            )
            .testTag("popup_mode_pill"),
        color = colorResource(state.modeTextColor),
        fontWeight = FontWeight.Bold,
        fontFamily = sfProDisplay,
        style = phoneTextStyle(SettingsR.dimen.title_large_text_size, TextStyle.Default),
    )
}

/** A rounded, tinted group container for rows of the card. */
@Composable
private fun PopupGroup(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(GROUP_RADIUS))
            .background(groupTint()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) { content() }
}

/** Group tint: translucent white in dark mode, translucent black in light mode. */
@Composable
private fun groupTint(): Color {
    // The same translucent tint draws the dividers. Over a group's own tint it shows as a slightly
    // stronger line.
    return if (isSystemInDarkTheme()) Color.White.copy(alpha = 0.10f)
           else Color.Black.copy(alpha = 0.05f)
}

/**
 * One switch row — leading icon, label, trailing switch. The whole row is toggleable;
 * [switchTestTag] tags that toggleable row. [modifier] is applied to the row and
 * [switchModifier] to the trailing switch only.
 */
@Composable
private fun ConnectionRow(
    icon: Int,
    label: Int,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
    switchTestTag: String,
    modifier: Modifier = Modifier,
    switchModifier: Modifier = Modifier,
) {
    // The whole row is one clickable surface.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = onCheckedChange,
            )
            .testTag(switchTestTag)
            .padding(horizontal = ROW_PADDING, vertical = dimen(SettingsR.dimen.size_extra_small)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Drawn with its own colors, no tint.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimen(SettingsR.dimen.size_small))
                .size(dimen(SettingsR.dimen.size_extra_extra_large)),
        )
        // weight(1f) gives the label the leftover width, so a long label is ellipsized and never
        // pushes the switch out of the row.
        Text(
            text = stringResource(label),
            modifier = Modifier
                .weight(1f)
                .padding(start = dimen(SettingsR.dimen.size_small), end = ROW_PADDING),
            color = OrNetUi.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = phoneTextStyle(SettingsR.dimen.body_large_text_size),
        )
        // The row's toggleable() is the sole toggle target, so the switch gets no
        // change callback of its own.
        OrNetSwitch(
            checked,
            null,
            switchModifier,
            enabled,
        )
    }
}

/** Hairline divider between the rows of [PopupGroup]. */
@Composable
private fun GroupDivider(startIndent: Dp) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = startIndent)
            .height(dimen(SettingsR.dimen.line_thinnest))
            .background(groupTint()),
    )
}

/** A centered, bold text action row, dimmed while disabled. */
@Composable
private fun PopupAction(
    text: Int,
    onClick: () -> Unit,
    testTag: String,
    enabled: Boolean = true,
) {
    // Because clickable comes before padding, the padding is part of the touch and ripple area.
    // alpha only dims what is drawn.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(testTag)
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.5f)
            .padding(horizontal = ROW_PADDING, vertical = dimen(SettingsR.dimen.size_medium)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(text),
            color = OrNetTheme.colors.vpnTextBackground,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.05.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = phoneTextStyle(SettingsR.dimen.body_medium_text_size),
        )
    }
}

/**
 * Emphasized easing (M3): decelerate into rest on open, accelerate out on close.
 */
private val EmphasizedDecelerate = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1f)

/**
 * Used for the 180 ms exit. It starts slowly and speeds up, so the card leaves quickly after a
 * short hesitation.
 */
private val EmphasizedAccelerate = CubicBezierEasing(0.3f, 0f, 0.8f, 0.15f)

/** Scale origin near the top-end corner, used when the card opens below the anchor. */
private val CARD_ORIGIN = TransformOrigin(pivotFractionX = 0.92f, pivotFractionY = 0f)

/** Scale origin near the bottom-end corner, used when the card opens above the anchor. */
private val CARD_ORIGIN_ABOVE = TransformOrigin(pivotFractionX = 0.92f, pivotFractionY = 1f)
