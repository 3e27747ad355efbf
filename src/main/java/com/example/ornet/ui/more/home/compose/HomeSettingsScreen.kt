/*
 * Builds the Home settings screen: a header with a back button, a card of switches and a custom
 * row fed from HomeSettingsUiState, and, when the smallest screen width is under 600dp, a
 * two-option picker for the search bar position. The screen keeps no state of its own. Every
 * change goes out through the callbacks, and switches and picker only move once the caller passes
 * back an updated state. Each picker option animates one 0–1 ratio and hands it as a lambda to
 * PhoneSketch and SelectionIndicator, which read it only inside graphicsLayer or draw blocks to
 * crossfade phone images and grow a filled circle with a check mark.
 */
package com.example.ornet.ui.more.home.compose

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.ornet.R
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.SettingsItem
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import kotlin.ranges.coerceIn
import ui.theme.Dimens
import ui.settings.overview.SettingsScreenLambda13

/**
 * Pantalla de Home en Settings.
 * - Tarjeta de controles `Mostrar noticias`, `Mostrar frequently visited` y
 *   una fila personalizada.
 * - En teléfonos agrega el selector de posición de la barra de búsqueda.
 */
@Composable
fun HomeSettingsScreen(
    state: HomeSettingsUiState,
    onBack: () -> Unit,
    onShowNewsChange: (Boolean) -> Unit,
    onShowFrequentlyVisitedChange: (Boolean) -> Unit,
    onCustomRowClick: () -> Unit,
    onSearchBarBottomChange: (Boolean) -> Unit = {},
) {
    // The whole screen scrolls as one column, and systemBarsPadding keeps the header and the
    // picker clear of the status and navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title and the back button share one Box, so the title is centred on the full width
        // no matter how wide the button is.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.screenTopMargin),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(R.string.home),
                modifier = Modifier.align(Alignment.Center),
                style = OrNetTextStyles.header,
            )

            BackButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding)
                    .testTag("home_settings_back"),
            )
        }

        // The card gets three items in display order: the news switch wrapped in a group keyed on
        // state.showNewsRow, the frequently visited switch, and a custom row.
        SettingsCard(
            modifier = Modifier.padding(
                top = dimen(com.sellalin.settingmodule.R.dimen.size_extra_large_increased),
            ),
            items = listOf(
                SettingsItem.Group(
                    visible = state.showNewsRow,
                    items = listOf(
                        SettingsItem.Switch(
                            title = stringResource(R.string.show_news),
                            checked = state.showNews,
                            onCheckedChange = onShowNewsChange,
                            tag = "home_settings_show_news",
                        ),
                    ),
                ),
                SettingsItem.Switch(
                    title = stringResource(R.string.show_frequently_visited),
                    checked = state.showFrequentlyVisited,
                    onCheckedChange = onShowFrequentlyVisitedChange,
                    tag = "home_settings_frequent",
                ),
                SettingsItem.Custom {
                    // The row receives the last navigation-data clear time straight from state and
                    // reports taps through onCustomRowClick.
                    NavigationDataRow(
                        lastClearedTime = state.lastNavDataClearTime,
                        onClick = onCustomRowClick,
                    )
                },
            ),
        )

        // Uses 600dp smallest width as the tablet cutoff, so it does not flip on rotation. For
        // example, a phone reporting 411 gets the picker and a 800 device does not.
        val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600

        if (!isTablet) {
            SearchBarPicker(
                searchBarAtBottom = state.searchBarBottom,
                onSearchBarPositionChange = onSearchBarBottomChange,
            )
        }
    }
}

/**
 * Default diameter of SelectionIndicator when no size is passed.
 */
val PickerIndicatorSize = 24.dp

@Composable
fun SearchBarPicker(
    searchBarAtBottom: Boolean,
    onSearchBarPositionChange: (Boolean) -> Unit,
) {
    // The section label sits twice the normal section spacing below the card above it.
    Text(
        modifier = Modifier.padding(
            start = OrNetUi.screenPadding + dimen(com.sellalin.settingmodule.R.dimen.size_large_increased),
            top = OrNetUi.sectionSpacing * 2f,
            bottom = 12.dp,
        ),
        style = OrNetTextStyles.description,
        text = stringResource(R.string.search_bar_position),
    )
    // selectableGroup marks the two options as one radio group for accessibility, so only one
    // reads as selected.
    SettingsCard(
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectableGroup(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Both options share a weight of 1, so each takes half of the row width.
                val optionModifier = Modifier.weight(1f)
                // Top option: the bottom flag is false, it is selected whenever the bar is not at
                // the bottom, and a tap reports false. The returned value is invoked immediately
                // with the trailing ().
                SettingsScreenLambda13(
                    stringResource(R.string.search_bar_top),
                    false,
                    !searchBarAtBottom,
                    { onSearchBarPositionChange(false) },
                    optionModifier.then(Modifier.testTag("home_settings_search_bar_top")),
                )()
                // Mirror of the top option: the bottom flag is true, it is selected when
                // searchBarAtBottom is set, and a tap reports true.
                SettingsScreenLambda13(
                    stringResource(R.string.search_bar_bottom),
                    true,
                    searchBarAtBottom,
                    { onSearchBarPositionChange(true) },
                    optionModifier.then(Modifier.testTag("home_settings_search_bar_bottom")),
                )()
            }
        },
    )
}

@Composable
fun SearchBarOption(
    label: String,
    bottom: Boolean,
    selected: Boolean,
    onclick: () -> Unit,
    modifier: Modifier
) {
    // The target is 1 when selected and 0 otherwise. A change of selection animates between them
    // over 360ms, so a switch mid-animation reverses from the current value.
    val tickRatio = if (selected) 1f else 0f
    val animatedRatio by animateFloatAsState(
        targetValue = tickRatio,
        animationSpec = tween(durationMillis = 360, easing = FastOutSlowInEasing),
        label = "search bar option",
    )

    // The whole column is the tap target with the radio-button role, and the vertical padding
    // enlarges that target.
    Column(
        modifier = modifier
            .selectable(
                selected = selected,
                onClick = onclick,
                role = Role.RadioButton,
            )
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Passes a lambda rather than the value, so each animation frame is read inside the layer
        // block without recomposing PhoneSketch.
        PhoneSketch(bottom, { animatedRatio })

        Text(
            modifier = Modifier.padding(top = 12.dp),
            style = OrNetTextStyles.rowTitle,
            text = label,
        )

        SelectionIndicator(
            modifier = Modifier.padding(top = 12.dp),
            progress = { animatedRatio },
        )
    }
}

@Composable
fun PhoneSketch(
    searchBarAtBottom: Boolean,
    selectedRatio: () -> Float
) {
    // Picks the image pair from the option's position, not from whether it is selected. Selection
    // only drives the crossfade below.
    val (unselectedRes, selectedRes) = if (searchBarAtBottom) {
        R.drawable.ic_search_bar_bottom_unselected to R.drawable.ic_search_bar_bottom_selected
    } else {
        R.drawable.ic_search_bar_top_unselected to R.drawable.ic_search_bar_top_selected
    }

    // Both images are stacked at the same origin in the Box so that they overlap exactly.
    Box(contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(unselectedRes),
            contentDescription = null,
            modifier = Modifier.graphicsLayer {
                // The two alphas always sum to 1. For example, a ratio of 0.25 shows the
                // unselected image at 0.75 and the selected one at 0.25.
                alpha = 1f - selectedRatio()
            },
        )
        Image(
            painter = painterResource(selectedRes),
            contentDescription = null,
            modifier = Modifier.graphicsLayer {
                // The alpha is read inside graphicsLayer, so animation frames only update the
                // layer.
                alpha = selectedRatio()
            },
        )
    }
}

@Composable
fun SelectionIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    size: Dp = PickerIndicatorSize,
    strokeColor: Color = OrNetUi.descriptionColor,
    fillColor: Color? = null,
    checkColor: Color = Color.White,
) {
    // The list order sets the gradient direction, running from the end colour to the start colour.
    val checkGradient = listOf(
        colorResource(R.color.end),
        colorResource(R.color.start),
    )
    // The paths and the measurer are remembered and reset on every draw, so each frame reuses the
    // same objects instead of allocating new ones.
    val checkPath = remember { Path() }
    val checkSegment = remember { Path() }
    val measure = remember { PathMeasure() }

    // progress() is called inside onDraw, so animation frames only redraw the canvas. The ring
    // radius is reduced by half the stroke width so the stroke stays inside the bounds.
    Canvas(
        modifier = modifier.size(size),
        onDraw = {
            val ratio = progress()
            val strokeWidth = 1.5.dp.toPx()
            val radius = (this.size.minDimension / 2f)
            drawCircle(
                radius = radius - strokeWidth / 2f,
                color = strokeColor,
                alpha = 1f - ratio,
                style = Stroke(width = strokeWidth),
            )

            if (ratio > 0f) {
                // El relleno crece desde el 45 % del radio hasta el radio completo
                val fillRadius = radius * (0.45f + 0.55f * ratio)
                // With no fillColor, the fill uses the gradient. Either way, the fill fades in
                // with the same ratio that fades the ring out.
                if (fillColor == null) {
                    drawCircle(
                        brush = Brush.linearGradient(checkGradient),
                        radius = fillRadius,
                        alpha = ratio,
                    )
                } else {
                    // A caller-supplied fillColor replaces the gradient.
                    drawCircle(
                        color = fillColor,
                        radius = fillRadius,
                        alpha = ratio,
                    )
                }

                // La marca de verificación se dibuja por tramos según el progreso
                val checkRatio = ((ratio - 0.45f) / 0.55f).coerceIn(0f, 1f)
                // checkRatio stays 0 until the ratio passes 0.45, then maps 0.45–1 onto 0–1. For
                // example, a ratio of 0.725 gives 0.5, so half the check is drawn while the fill
                // radius is 0.725 of the radius.
                if (checkRatio > 0f) {
                    // All check points scale by the width alone, which keeps their proportions
                    // because size() makes the canvas square.
                    val w = this.size.width
                    checkPath.reset()
                    // The check is two strokes: down-right to the lower vertex, then up-right to
                    // the tip.
                    checkPath.moveTo(w * 0.29f, w * 0.52f)
                    checkPath.lineTo(w * 0.44f, w * 0.66f)
                    checkPath.lineTo(w * 0.72f, w * 0.36f)
                    // forceClosed is false, so the measured length covers only the two strokes and
                    // not a return segment.
                    measure.setPath(checkPath, false)
                    checkSegment.reset()
                    // Copies the first checkRatio fraction of the path length into checkSegment.
                    // Starting with a move places the pen at the first point instead of joining it
                    // to an earlier position.
                    measure.getSegment(
                        startDistance = 0f,
                        stopDistance = measure.length * checkRatio,
                        destination = checkSegment,
                        startWithMoveTo = true,
                    )
                    // Round caps and joins keep the growing end of the partial check rounded at
                    // every length.
                    drawPath(
                        path = checkSegment,
                        color = checkColor,
                        style = Stroke(
                            width = 2.dp.toPx(),
                            cap = StrokeCap.Round,
                            join = StrokeJoin.Round,
                        ),
                    )
                }
            }
        },
    )
}
