/*
 * Draws a two-step tutorial overlay that dims the screen, cuts a spotlight hole over a measured
 * target and places a hand animation, callout text and a skip action around it. Screen elements
 * marked with tutorialTarget write their root-space bounds into the TutorialState supplied through
 * LocalTutorial, and remove them when they leave composition. TutorialLayer reads those bounds,
 * shifts them into its own coordinates, and uses the current step to choose the hole, the hand
 * anchor and the regions to avoid. It passes these to Callouts, whose custom layout finds free
 * space for each child. Taps inside the hole run the step's action, while back presses and the
 * skip text run onSkip.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import com.sellalin.settingmodule.R.dimen
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.state.TutorialState
import com.example.ornet.ui.browser.compose.state.TutorialStep
import com.example.ornet.ui.browser.compose.state.TutorialTarget
import com.example.ornet.ui.compose.LottieAnimation
import com.example.ornet.ui.compose.textClickable
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.phoneTextStyle
import kotlin.math.max
import kotlin.math.roundToInt
import ui.settings.overview.SettingsScreenLambda7

/**
 * Holds the active tutorial for tutorialTarget; the null default turns that modifier into a no-op,
 * so only a subtree given a TutorialState records bounds.
 */
val LocalTutorial = staticCompositionLocalOf<TutorialState?> { null }

/** Skip label colour, tutorial-only. */
private val SkipPurple = Color(0xFF8859A5)

/** Callout title colour, tutorial-only. */
private val TitleBlue = Color(0xFF007AFF)

/** Padding added to the radius of the circular icon hole. */
private val IconHolePadding = 24.dp

/** Padding around the anchor row. */
private val RowHolePadding = 4.dp

/**
 * Corner radius of the rounded hole drawn around the row in the TurnOnTor step.
 */
private val RowHoleRadius = 20.dp

/**
 * Vertical distance from the hole's bottom edge to the hand animation's centre, not its top.
 */
private val HandBelowHole = 10.dp

/** Breathing room between the hole and each callout. */
private val CalloutGap = 16.dp

/**
 * Space between the callout title and its body.
 */
private val CalloutLineGap = 12.dp

/**
 * Title over body, both end-aligned, so the text hugs the right side of whatever width it is
 * measured at.
 */
@Composable
fun Callout(title: String, body: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            text = title,
            color = TitleBlue,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End,
            style = phoneTextStyle(dimen.headline_medium_text_size),
        )
        Text(
            text = body,
            modifier = Modifier.padding(top = CalloutLineGap),
            color = Color.White,
            textAlign = TextAlign.End,
            style = phoneTextStyle(dimen.body_large_text_size),
        )
    }
}

/**
 * Places three children in one custom layout: the text callout, the skip action and a looping hand
 * animation. Every rectangle passed in must share this layout's coordinate space, which
 * TutorialLayer ensures by translating bounds to its own origin. The hand is placed first, then
 * the callout avoids the union of keepClear, hole and hand, and finally the skip action avoids
 * both.
 */
@Composable
private fun Callouts(
    step: TutorialStep,
    hole: Rect,
    handAnchor: Rect,
    keepClear: List<Rect>,
    panelAboveHole: Boolean?,
    bottomReservePx: () -> Int,
    onOpenStep: () -> Unit,
    onSkip: () -> Unit,
) {
    val insets = WindowInsets.safeDrawing
    val padding = OrNetUi.screenPadding
    var rootHeight by remember { mutableStateOf(0) }
    // An explicit panelAboveHole wins. Otherwise the callout prefers below when the hole's centre
    // is in the upper half, and also before the first layout has reported a height. Example:
    // height 2000 and hole centre y 700 give below = true.
    val below = panelAboveHole ?: (rootHeight == 0 || hole.center.y < rootHeight / 2f)

    // The title is uppercased unless the callout prefers the space below the hole.
    val actionVerb = stringResource(R.string.let_s_connect_tor)
    val label =
        if (below) actionVerb
        else actionVerb.toUpperCase(Locale.current)
    val body = stringResource(
        if (step == TutorialStep.OpenPanel) R.string.open_the_connection_panel
        else R.string.turn_on_the_switch_to_connect_to_tor,
    )

    // Tapping the hand runs the same action as tapping the hole.
    val handAction = Modifier.testTag("tutorial_lottie").clickable(onClick = onOpenStep)

    // Content order must match the destructuring of measurables below: callout, skip, hand.
    Layout(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { rootHeight = it.size.height },
        content = {
            SettingsScreenLambda7(label, body, 1)()
            SkipAction(onSkip)
            LottieAnimation(R.raw.hand_arrow_anim, handAction, repeatCount = -1)
        },
    ) { measurables, constraints ->
        val rootWidth = constraints.maxWidth
        // Shadows the remembered rootHeight; this value is the incoming constraint, while the
        // state copy only feeds the below decision during composition.
        val rootHeight = constraints.maxHeight
        val edge = padding.roundToPx()
        val gap = CalloutGap.roundToPx()
        // The placement box is the safe drawing area shrunk by the screen padding; its bottom uses
        // whichever is larger of the bottom inset and the caller's reserved space.
        val placementStart = insets.getLeft(this, layoutDirection) + edge
        val placementEnd = rootWidth - insets.getRight(this, layoutDirection) - edge
        var placementTop = insets.getTop(this) + edge
        val placementBottom = rootHeight - max(insets.getBottom(this), bottomReservePx()) - edge
        val (calloutMeasurable, skipMeasurable, handMeasurable) = measurables
        // Unbounded constraints let the animation take its own size.
        val handPlaceable = handMeasurable.measure(Constraints())

        // The hand sits centred under the anchor, just below the hole.
        val handX = (handAnchor.center.x - handPlaceable.width / 2f).roundToInt()
        // Example: hole.bottom 500, HandBelowHole of 30 px at density 3 and a hand 120 px tall
        // give a top of 500 + 30 − 60 = 470, so the hand's centre sits 30 px under the hole.
        val handRect = IntRect(
            offset = IntOffset(
                x = handX,
                y = (hole.bottom + HandBelowHole.toPx() - handPlaceable.height / 2f).roundToInt(),
            ),
            size = IntSize(handPlaceable.width, handPlaceable.height),
        )

        // Keep-out = the guarded regions of this frame, the hole and the hand.
        val keepOut = ((keepClear + hole).map { it.roundToIntRect() } + handRect)
            .reduce { acc, r ->
                IntRect(
                    left = minOf(acc.left, r.left),
                    top = minOf(acc.top, r.top),
                    right = maxOf(acc.right, r.right),
                    bottom = maxOf(acc.bottom, r.bottom),
                )
            }
        // keepOut above is one bounding box over all those regions; the reduce always has input
        // because the hole and the hand are always included. The width is clamped at zero so
        // oversized insets cannot produce negative constraints.
        val calloutColumnWidth = (placementEnd - placementStart).coerceAtLeast(0)
        // Intrinsic height at the full column width is used only to test whether the callout fits
        // on each side, before the real measure.
        val calloutHeight = calloutMeasurable.maxIntrinsicHeight(calloutColumnWidth)

        // Prefer the preferred side of the keep-out area, fall back to the other
        // side, and otherwise place the callout left of the hole.
        val belowTop = keepOut.bottom + gap
        val aboveTop = keepOut.top - gap - calloutHeight
        // Example: keepOut.bottom 900, gap 48 and a 300 px callout give belowTop 948; with
        // placementBottom 1200, 948 + 300 = 1248 does not fit below.
        val belowFits = belowTop + calloutHeight <= placementBottom
        val aboveFits = aboveTop >= placementTop
        // Despite its name, this holds the chosen top y for either side, or null when neither side
        // fits.
        val aboveHole = if (below && belowFits) belowTop
            else if (!below && aboveFits) aboveTop
            else if (belowFits) belowTop
            else if (aboveFits) aboveTop
            else null
        val calloutPlaceable: Placeable
        val calloutX: Int
        val calloutY: Int
        if (aboveHole != null) {
            calloutPlaceable = calloutMeasurable.measure(Constraints(maxWidth = calloutColumnWidth))
            // The callout is right-aligned to the placement end.
            calloutX = placementEnd - calloutPlaceable.width
            calloutY = aboveHole
        } else {
            // No room above or below: wrap into the space left of the keep-out area.
            val rightEdge = keepOut.left - gap
            // Width shrinks to the space between the placement start and the keep-out box, clamped
            // at zero so measuring never receives a negative width.
            val calloutWidth = (rightEdge - placementStart).coerceAtLeast(0)
            calloutPlaceable = calloutMeasurable.measure(Constraints(maxWidth = calloutWidth))
            calloutX = rightEdge - calloutPlaceable.width
            // maxY is raised to at least placementTop so coerceIn never gets an empty range, which
            // would throw; a callout taller than the space then pins to the top.
            val maxY = (placementBottom - calloutPlaceable.height).coerceAtLeast(placementTop)
            // Vertically centred on the hole, then clamped into the placement box.
            calloutY = (hole.center.y - calloutPlaceable.height / 2f).roundToInt().coerceIn(
                placementTop,
                maxY,
            )
        }
        // Used only to test whether the skip action would collide with the callout.
        val calloutRect = IntRect(
            offset = IntOffset(calloutX, calloutY),
            size = IntSize(calloutPlaceable.width, calloutPlaceable.height),
        )

        // Skip sits at the top end, or the bottom end when the callout prefers
        // below, and moves to the start edge if it would overlap anything.
        val skipPlaceable = skipMeasurable.measure(Constraints(maxWidth = calloutColumnWidth))
        // placementTop doubles as the skip's y, so this moves skip to the bottom of the placement
        // box; it must run after the callout has used the original top value.
        if (below) placementTop = placementBottom - skipPlaceable.height
        val skipX = placementEnd - skipPlaceable.width
        val freeRect = IntRect(
            offset = IntOffset(skipX, placementTop),
            size = IntSize(skipPlaceable.width, skipPlaceable.height),
        )
        // Both regions are inflated by the gap so the skip keeps that breathing room too; on a hit
        // it keeps its y and moves to the start edge.
        val skipLeft = if (
            freeRect.overlaps(keepOut.inflate(gap)) ||
            freeRect.overlaps(calloutRect.inflate(gap))
        ) placementStart else skipX
        layout(rootWidth, rootHeight) {
            calloutPlaceable.place(IntOffset(calloutX, calloutY))
            skipPlaceable.place(x = skipLeft, y = placementTop)
            handPlaceable.place(handRect.topLeft)
        }
    }
}

/**
 * Purple skip text whose click runs onSkip, tagged for tests.
 */
@Composable
private fun SkipAction(onSkip: () -> Unit, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.skip_tutorial),
        modifier = modifier
            .testTag("tutorial_skip")
            .textClickable(onClick = onSkip),
        color = SkipPurple,
        style = phoneTextStyle(dimen.title_small_text_size),
    )
}

/**
 * Full-screen overlay for the current step. It composes nothing, not even the back handler, when
 * the state has no step.
 */
@Composable
fun TutorialLayer(
    state: TutorialState,
    onOpenPanel: () -> Unit,
    onTurnOn: () -> Unit,
    onSkip: () -> Unit,
    bottomReservePx: () -> Int = { 0 },
) {
    val step = state.step ?: return
    // While the overlay is shown, back presses skip the tutorial instead of navigating.
    BackHandler(onBack = onSkip)
    // This layer's position in the root. Bounds recorded in root space are shifted by it so they
    // match the overlay's local drawing and tap coordinates. It starts at zero, and because it is
    // state read during composition, a new position causes a recomposition.
    val rootOffset = remember { mutableStateOf(Offset.Zero) }
    fun bounds(target: TutorialTarget) =
        state.bounds[target]?.translate(-rootOffset.value)

    // A target that has not been measured stays null, and a null spotlight later suppresses the
    // hole and the callouts.
    val icon = bounds(TutorialTarget.ConnectionIcon)
    val keepClear: List<Rect>
    val anchor: Rect?
    val panelAboveHole: Boolean?
    val spotlight: Rect?
    when (step) {
        // panelAboveHole is null here, so Callouts picks its side from the hole's position on
        // screen.
        TutorialStep.OpenPanel -> {
            keepClear = listOfNotNull(icon)
            anchor = icon
            panelAboveHole = null
            spotlight = icon
        }

        TutorialStep.TurnOnTor -> {
            val panel = bounds(TutorialTarget.ConnectionPanel)
            val row = bounds(TutorialTarget.TorRow)
            val switch = bounds(TutorialTarget.TorSwitch)
            // The hand points at the switch when it has been measured, otherwise at the whole row.
            anchor = switch ?: row
            keepClear = listOfNotNull(panel, icon, row)
            // True when the icon's centre lies above the panel's centre; computed only when both
            // are known.
            panelAboveHole =
                if (icon != null && panel != null)
                    icon.center.y < panel.center.y
                else null
            spotlight = row
        }
    }
    val onOpenStep = if (step == TutorialStep.OpenPanel) onOpenPanel else onTurnOn
    val dim = colorResource(R.color.semiTransparent)
    val density = LocalDensity.current
    val hole = spotlight?.let {
        if (step == TutorialStep.OpenPanel) {
            // A square around the icon's centre whose half-side is half its larger dimension plus
            // the padding. For example, a 96 × 80 px icon with 72 px padding gives a half-side of
            // 120. The square is later drawn as a circle of that radius.
            Rect(
                center = it.center,
                radius = max(it.width, it.height) / 2f + with(density) { IconHolePadding.toPx() },
            )
        } else {
            val h = with(density) { RowHolePadding.toPx() }
            // The row grows by the padding on the left, right and bottom, but not at the top.
            Rect(it.left - h, it.top, it.right + h, it.bottom + h)
        }
    }

    // Read the latest hole and tap action without restarting the gesture detector.
    val currentCutout = rememberUpdatedState(hole)
    val currentOnTap = rememberUpdatedState(onOpenStep)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { rootOffset.value = it.positionInRoot() }
            .pointerInput(Unit) {
                detectTapGestures {
                    // With no hole, taps do nothing. contains tests the hole's bounding rectangle,
                    // so for the circular hole taps in the square's corners also count.
                    val h = currentCutout.value ?: return@detectTapGestures
                    if (h.contains(it)) currentOnTap.value()
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The dim is drawn offscreen so BlendMode.Clear erases the hole from the
        // dim layer only.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen },
        ) {
            drawRect(dim)
            hole?.let {
                if (step == TutorialStep.OpenPanel) {
                    // The radius is half the square's width, matching the radius computed for the
                    // hole.
                    drawCircle(
                        color = Color.Black,
                        radius = it.width / 2f,
                        center = it.center,
                        blendMode = BlendMode.Clear,
                    )
                } else {
                    val r = RowHoleRadius.toPx()
                    drawRoundRect(
                        color = Color.Black,
                        topLeft = it.topLeft,
                        size = it.size,
                        cornerRadius = CornerRadius(r, r),
                        blendMode = BlendMode.Clear,
                    )
                }
            }
        }
        if (hole != null && anchor != null) {
            Callouts(
                step = step,
                hole = hole,
                handAnchor = anchor,
                keepClear = keepClear,
                panelAboveHole = panelAboveHole,
                bottomReservePx = bottomReservePx,
                onOpenStep = onOpenStep,
                onSkip = onSkip,
            )
        } else {
            // Targets not measured yet: only offer the skip action.
            Box(
                modifier = Modifier.fillMaxSize().padding(OrNetUi.screenPadding),
                contentAlignment = Alignment.TopStart,
            ) {
                SkipAction(onSkip, Modifier.align(Alignment.TopEnd))
            }
        }
    }
}

/**
 * Records an element's bounds so the tutorial layer can spotlight it. Does
 * nothing when no tutorial is provided through [LocalTutorial].
 */
@Composable
fun Modifier.tutorialTarget(target: TutorialTarget): Modifier {
    val tutorial = LocalTutorial.current ?: return this
    // Keyed on tutorial and target, so the old entry is removed when either key changes, as well
    // as when the element leaves composition.
    DisposableEffect(tutorial, target) {
        onDispose { tutorial.bounds.remove(target) }
    }
    return onGloballyPositioned {
        // Both corners are converted to root space so the rect matches what TutorialLayer later
        // shifts by its own root position.
        val topLeft = it.localToRoot(Offset.Zero)
        val bottomRight = it.localToRoot(Offset(it.size.width.toFloat(), it.size.height.toFloat()))
        val bounds = Rect(topLeft, bottomRight)
        // Writes only on change, so repeated layout passes with the same bounds leave the map
        // untouched.
        if (tutorial.bounds[target] != bounds) tutorial.bounds[target] = bounds
    }
}
