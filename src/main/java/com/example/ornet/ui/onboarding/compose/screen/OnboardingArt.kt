/*
 * Draws the artwork for each onboarding page. Two pages play Lottie files, the finish page plays a
 * Lottie file whose stroke is tinted in light theme, and the placement page draws two animated
 * phone sketches for the user to choose between. OnboardingHero routes each art value to one of
 * these and passes playing to every branch, but passes selected and onSelect only to the placement
 * art. Each PlacementOption owns its own entrance, bob, selection and loop animations and hands
 * the changing values to PhoneMock and OptionChip as lambdas, which read them only while drawing.
 * Both drawing helpers take their colours from rememberPalette and fill highlighted shapes with
 * the brand gradient.
 */
package com.example.ornet.ui.onboarding.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.example.ornet.R as OrnetR
import com.example.ornet.ui.compose.LottieAnimation
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.more.home.compose.SelectionIndicator
import com.example.ornet.ui.onboarding.compose.state.OnboardingArt
import kotlinx.coroutines.delay

/**
 * The corners are 20 percent of the shorter side, so the phone outline keeps its proportions at
 * any size.
 */
val PhoneShape = RoundedCornerShape(20)

/**
 * Options start this far below their resting place, and their entrance animation lifts them into
 * position.
 */
val ENTRANCE_RISE = 32.dp

@Composable
fun OnboardingHero(
    art: OnboardingArt,
    playing: Boolean,
    selected: Boolean,
    onSelect: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the PLACEMENT branch uses selected and onSelect, and the other three branches ignore
    // them.
    when (art) {
        OnboardingArt.PRIVATE -> LottieAnimation(OrnetR.raw.onboarding_private, modifier, isPlaying = playing)
        OnboardingArt.VPN -> LottieAnimation(OrnetR.raw.onboarding_vpn, modifier, isPlaying = playing)
        OnboardingArt.PLACEMENT -> PlacementArt(playing, selected, onSelect, modifier)
        OnboardingArt.START -> DoneArt(playing, modifier)
    }
}

@Composable
fun DoneArt(playing: Boolean, modifier: Modifier) {
    // In dark theme the animation keeps its own stroke colour.
    val accent: Color? = if (isSystemInDarkTheme()) null else colorResource(OrnetR.color.onboardingGradientMid)
    LottieAnimation(
        OrnetR.raw.onboarding_done,
        modifier,
        isPlaying = playing,
        configure = { view ->
            if (accent != null) {
                // The override is registered only in light theme, where accent is non-null, and
                // only once the composition has loaded.
                view.addLottieOnCompositionLoadedListener {
                    // The ** wildcards on either side of the name let the stroke colour reach
                    // matching content at any depth.
                    view.addValueCallback(
                        KeyPath("**", "N", "**"),
                        LottieProperty.STROKE_COLOR,
                        LottieValueCallback(accent.toArgb())
                    )
                }
            }
        }
    )
}

@Composable
fun PlacementArt(playing: Boolean, selected: Boolean, onSelect: (Boolean) -> Unit, modifier: Modifier) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The height is half of what is left after 64dp and is clamped to 120..176dp. For example,
        // a maxHeight of 400dp gives 168dp, and 200dp gives 68dp, which is raised to 120dp. The
        // phone is then drawn at half that height in width.
        val phoneHeight = ((maxHeight - 64.dp) / 2).coerceIn(120.dp, 176.dp)

        // Only one option is highlighted at a time.
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The true value of selected stands for this option. Tapping it reports true, and
            // tapping the other option reports false.
            PlacementOption(
                text = stringResource(OrnetR.string.onboarding_start_option_above),
                playing = playing,
                selected = selected,
                active = true,
                index = 0,
                height = phoneHeight,
                onClick = { onSelect(true) },
                modifier = Modifier.weight(1f)
            )
            PlacementOption(
                text = stringResource(OrnetR.string.onboarding_start_option_below),
                playing = playing,
                selected = !selected,
                active = true,
                index = 1,
                height = phoneHeight,
                onClick = { onSelect(false) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
fun PlacementOption(
    text: String,
    playing: Boolean,
    selected: Boolean,
    active: Boolean,
    index: Int,
    height: Dp,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // A 360 ms eased value that dims the phone, tints its bar and fills the chip.
    val selectionProgress by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = tween(360, easing = FastOutSlowInEasing),
        label = "placement option"
    )
    // The medium-bouncy spring can briefly overshoot 1. That overshoot stretches the bar height
    // and the bob amplitude past their nominal maximums.
    val selectedScale by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessLow),
        label = "placement option emphasis"
    )
    // The value is remembered so that recomposition does not reset it mid-animation.
    val entrance = remember { Animatable(0f) }
    // Staggered entrance: each later option starts a little after the previous one.
    LaunchedEffect(active) {
        if (!active) entrance.snapTo(0f)
        else {
            // Index 0 waits 200 ms and index 1 waits 300 ms before rising.
            delay(index * 100L + 200L)
            entrance.animateTo(1f, tween(560, easing = OrNetUi.emphasizedDecelerate))
        }
    }
    // The bob runs for every option, looping 0 to 1 every 2800 ms. Because its amplitude is scaled
    // by selectedScale, an unselected phone does not move.
    val bob by rememberInfiniteTransition(label = "placement bob")
        .animateFloat(initialValue = 0f, targetValue = 1f, animationSpec = infiniteRepeatable(tween(2800, easing = LinearEasing)), label = "placement bob")
    // The loading sweep loops only for an option that is both active and selected.
    val cycling = active && selected
    val cycle = remember { Animatable(0f) }
    // Restarts from zero on every change; while cycling, loops 0 -> 1 after a short pause.
    LaunchedEffect(cycling) {
        cycle.snapTo(0f)
        if (!cycling) return@LaunchedEffect
        delay(700L)
        cycle.snapTo(0f)
        while (true) {
            cycle.animateTo(1f, tween(3200, easing = LinearEasing))
            cycle.snapTo(0f)
        }
    }
    // The loop value is read through this state inside the drawing lambda, so each frame of the
    // loop redraws the canvas without recomposing the option.
    val cycleProgress = cycle.asState()
    Column(
        modifier = modifier
            .graphicsLayer {
                // Alpha and offset follow the entrance together. At 0 the option is invisible and
                // 32dp low, at 0.5 it is half visible and 16dp low, and at 1 it is fully shown in
                // place.
                alpha = entrance.value
                translationY = (1f - entrance.value) * ENTRANCE_RISE.toPx()
            }
            .clip(OrNetUi.cardShape)
            .selectable(selected, role = Role.RadioButton, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The values are passed as lambdas rather than floats, so animation frames only invalidate
        // drawing and not the composition.
        PhoneMock(playing, { selectionProgress }, { selectedScale }, { cycleProgress.value }, Modifier
            .size(height / 2, height)
            .graphicsLayer {
                // This turns the linear saw into a triangle wave. For example, a bob of 0.25 gives
                // 0.5, 0.5 gives 1, and 0.75 gives 0.5 again.
                val easedBob = if (bob < .5f) bob * 2f else (1f - bob) * 2f
                // The phone dims to 0.65 as selection is lost and ends at alpha 1 when
                // selected.
                alpha = 0.65f + 0.35f * selectionProgress
                // A fully selected phone rises up to 4dp at the peak of each bob. With
                // selectedScale at 0, the offset is 0.
                translationY = (-4f * selectedScale * easedBob).dp.toPx()
            })

        Spacer(Modifier.height(18.dp))

        // The chip receives the same selection progress as the phone, so both change in step.
        OptionChip(text) { selectionProgress }
    }
}

@Composable
fun OptionChip(text: String, progress: () -> Float) {
    val palette = rememberPalette()
    val s = phoneTextStyle(R.dimen.body_large_text_size).copy(fontWeight = FontWeight.SemiBold)
    Row(
        modifier = Modifier
            .height(44.dp)
            .drawBehind {
                // The stroke is centred on its path, so the rectangle is inset by half the stroke
                // width to keep the whole 1dp line inside the chip's bounds.
                val outlineWidth = 1.dp.toPx()
                val radius = size.height / 2f
                drawRoundRect(
                    color = palette.muted,
                    topLeft = Offset(outlineWidth / 2f, outlineWidth / 2f),
                    size = Size(size.width - outlineWidth, size.height - outlineWidth),
                    cornerRadius = CornerRadius(radius - outlineWidth / 2f),
                    style = Stroke(outlineWidth)
                )
                // The gradient fill covers the outline, and its opacity rises from 0 to 1 as the
                // option becomes selected.
                drawRoundRect(brush = brand(palette), cornerRadius = CornerRadius(radius), alpha = progress())
            }
            .padding(start = 11.dp, end = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The indicator is given the same progress lambda as the chip.
        SelectionIndicator(
            progress,
            size = 22.dp,
            strokeColor = palette.muted,
            fillColor = Color.White,
            checkColor = palette.brandMid
        )
        // Both labels sit in one Box aligned TopStart, so they overlap exactly and the crossfade
        // shows no shift.
        Box(Modifier.padding(start = 10.dp), contentAlignment = Alignment.TopStart) {
            // The ink label fades out while the white label fades in over the filled pill.
            Text(
                text, Modifier.graphicsLayer {
                    alpha = 1f - progress()
                }, palette.ink, style = s)
            Text(
                text, Modifier.graphicsLayer {
                    alpha = progress()
                }, Color.White, style = s)
        }
    }
}

@Composable
fun rememberPalette(): Palette {
    val cardBackground = OrNetUi.cardBackground
    val textColor = OrNetUi.textColor
    val descriptionColor = OrNetUi.descriptionColor
    val brand = listOf(
        colorResource(OrnetR.color.onboardingGradientStart),
        colorResource(OrnetR.color.onboardingGradientMid),
        colorResource(OrnetR.color.onboardingGradientEnd)
    )
    // Lists compare by content, so a freshly built brand list with the same colours still hits the
    // cache and returns the same Palette.
    return remember(cardBackground, textColor, descriptionColor, brand) {
        Palette(cardBackground, descriptionColor.copy(alpha = .4f), descriptionColor, textColor, brand)
    }
}

/**
 * The gradient runs from x = 0 to the full width of the current draw scope. In PhoneMock, the bar
 * therefore shows only the part of the gradient that lies under it.
 */
fun DrawScope.brand(palette: Palette) = Brush.horizontalGradient(palette.brand, endX = size.width)

/**
 * Each value is the fraction of the content width that one placeholder line covers, giving four
 * rows of uneven length.
 */
val LINES = floatArrayOf(1f, .78f, .9f, .55f)

@Composable
fun PhoneMock(
    playing: Boolean,
    topProgress: () -> Float,
    bottomProgress: () -> Float,
    cycleProgress: () -> Float,
    modifier: Modifier
) {
    val palette = rememberPalette()
    Canvas(modifier) {
        val stroke = 2.dp.toPx()
        val outline = PhoneShape.createOutline(size, layoutDirection, this)
        drawOutline(outline, palette.phoneFill)
        drawOutline(outline, palette.phoneStroke, style = Stroke(stroke))

        // For an 84dp-wide phone, the padding is about 11.8dp. Rows then start every 13dp, made of
        // a 5dp line and an 8dp gap.
        val pad = size.width * .14f
        val lineHeight = 5.dp.toPx()
        val gap = lineHeight * 1.6f
        // Placeholder page content.
        LINES.forEachIndexed { row, fraction ->
            drawRoundRect(
                palette.muted,
                topLeft = Offset(pad, pad + row * (lineHeight + gap)),
                size = Size((size.width - 2 * pad) * fraction, lineHeight),
                cornerRadius = CornerRadius(lineHeight / 2f)
            )
        }

        // Address bar, lit by the selection and grown by the emphasis spring.
        val barHeight = lineHeight * (2f + bottomProgress())
        // The bar is anchored to the bottom padding. It grows upward from 10dp at rest toward 15dp
        // at full emphasis.
        val barTop = size.height - pad - barHeight
        val barSize = Size(size.width - 2 * pad, barHeight)
        drawRoundRect(palette.muted, topLeft = Offset(pad, barTop), size = barSize, cornerRadius = CornerRadius(barHeight / 2f))
        // The gradient copy is drawn over the muted bar, and its alpha follows the selection.
        drawRoundRect(brand(palette), topLeft = Offset(pad, barTop), size = barSize, cornerRadius = CornerRadius(barHeight / 2f), alpha = topProgress())

        // Loading sweep along the bar.
        if (playing) {
            // The sweep is a thin white line centred in the bar. It grows from the left edge to
            // the bar's full width as the loop goes from 0 to 1.
            val sweepHeight = 2.dp.toPx()
            drawRoundRect(
                Color.White,
                topLeft = Offset(pad, barTop + (barHeight - sweepHeight) / 2f),
                size = Size(barSize.width * cycleProgress(), sweepHeight),
                cornerRadius = CornerRadius(sweepHeight / 2f),
                alpha = 0.7f
            )
        }
    }
}
