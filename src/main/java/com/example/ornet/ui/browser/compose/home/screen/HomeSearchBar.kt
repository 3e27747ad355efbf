/*
 * Renders the home screen's search bar row and animates it between an idle and a focused layout
 * from one focusProgress value, which eases toward 1 while state.searchFocused is true and back to
 * 0 otherwise. A rounded card is drawn behind the row. On top of it sit an engine icon that grows
 * from zero width, the search field, a divider and spacer, and a slot that cross-fades the
 * connection status icon into a cancel button. Custom layout modifiers turn focusProgress into
 * widths, indents and shifts. User input goes out through HomeActions, and icon positions are
 * written into HomeFocusBridge.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.compose.ui.util.lerp
import androidx.compose.ui.zIndex
import com.sellalin.settingmodule.R as SettingsR
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeFocusBridge
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.browser.compose.screen.ConnectionStatusIcon
import com.example.ornet.ui.browser.compose.screen.SearchBarDivider
import com.example.ornet.ui.browser.compose.screen.SearchCancelButton
import com.example.ornet.ui.browser.compose.screen.SearchField
import com.example.ornet.ui.browser.compose.screen.tutorialTarget
import com.example.ornet.ui.browser.compose.state.TutorialTarget
import com.example.ornet.ui.compose.iconClickable
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The lambda parameters (barRadiusPx, barInsetPx, barHighlightFraction, barHighlightHPx) are
 * invoked inside draw, offset, layout or graphicsLayer blocks, so they are read in those phases
 * each time those blocks run. spacingSearchCancel switches the divider, spacer and field end gap
 * to an alternate mode.
 */
@Composable
internal fun HomeSearchBar(
    state: HomeUiState,
    actions: HomeActions,
    bridge: HomeFocusBridge,
    barRadiusPx: () -> Float,
    barInsetPx: () -> Float,
    focusedStartPadding: Dp,
    modifier: Modifier = Modifier,
    barCardBgColor: Color = OrNetUi.cardBackground,
    spacingSearchCancel: Boolean = false,
    barHighlightColor: Color? = null,
    barHighlightFraction: () -> Float = { 0.22f },
    barHighlightHPx: (() -> Float)? = null,
    animationDelay: Int = 0,
) {
    // Every animated element in the row reads this single value. animationDelay postpones the
    // start of each 300 ms transition, both into and out of focus.
    val focusProgress by animateFloatAsState(
        targetValue = if (state.searchFocused) 1f else 0f,
        animationSpec = tween(durationMillis = 300, delayMillis = animationDelay),
        label = "searchFocus",
    )

    Row(
        modifier = modifier
            .drawBehind {
                // Bar background: inset horizontally, vertically centred, optionally tinted towards the highlight colour
                val inset = barInsetPx()
                // Without a highlight height the card fills the full row height, so topOffset
                // below becomes 0.
                val highlightH = barHighlightHPx?.invoke() ?: size.height
                // barHighlightFraction is the lerp fraction: 0 gives the pure highlight colour and
                // 1 gives the pure card colour, so the default 0.22 leans toward the highlight.
                val cardBgColor = if (barHighlightColor != null) {
                    lerp(barHighlightColor, barCardBgColor, barHighlightFraction())
                } else {
                    barCardBgColor
                }
                // Centres the card vertically; for example, a 56px row with a 40px card starts the
                // card 8px down.
                val topOffset = (size.height - highlightH) / 2f
                val barRadius = barRadiusPx()
                // drawBehind comes before windowInsetsPadding in the chain, so the card spans the
                // row's full width, including the horizontal system-bar inset area, minus
                // barInsetPx on each side.
                drawRoundRect(
                    color = cardBgColor,
                    topLeft = Offset(x = inset, y = topOffset),
                    size = Size(
                        width = size.width - inset * 2f,
                        height = highlightH
                    ),
                    cornerRadius = CornerRadius(barRadius)
                )
            }
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val engineIconPadding = (dimen(SettingsR.dimen.size_extra_large_increased) - dimen(SettingsR.dimen.size_extra_large_increased)) / 2f
        Box(
            modifier = Modifier
                .offset {
                    // Shifts the icon right by the bar inset so it sits inside the card; offset
                    // moves placement only and leaves the reported size unchanged.
                    IntOffset(
                        x = barInsetPx().roundToInt(),
                        y = 0,
                    )
                }
                .zIndex(1f)
                .drawWithContent {
                    // Drawing is clipped to the width the layout below reports, with 300px of
                    // slack above and below, so as that width shrinks the icon is cut off on the
                    // right instead of overlapping the field.
                    clipRect(
                        left = -0.dp
                            .toPx(), top = -300f, right = size.width, bottom = size.height + 300f,
                    ) {
                        this@drawWithContent.drawContent()
                    }
                }
                .layout { measurable, constraints ->
                    val layoutPlaceable = measurable.measure(constraints)
                    // Reports measured width times focusProgress: a 60px icon takes 30px at
                    // progress 0.5 and no space at 0, which lets the search field move to the
                    // card's start edge.
                    layout(
                        width = (layoutPlaceable.width * focusProgress).roundToInt(),
                        height = layoutPlaceable.height
                    ) {
                        layoutPlaceable.place(
                            x = 0,
                            y = 0
                        )
                    }
                }
                .graphicsLayer {
                    // Fades in together with the width growth.
                    alpha = focusProgress
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                painter = painterResource(
                    id = if (state.engineIconRes != 0) {
                        // A resource id of 0 means no engine icon is set, so the bundled fallback
                        // drawable is shown.
                        state.engineIconRes
                    } else {
                        R.drawable.duck_ic
                    },
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = dimen(SettingsR.dimen.size_medium), end = 8.dp)
                    .size(dimen(SettingsR.dimen.size_extra_large_increased))
                    .onGloballyPositioned {
                        // Writes the icon's window bounds into the bridge each time it is
                        // positioned.
                        bridge.engineIconBounds = it.boundsInWindow()
                    }
                    .iconClickable(CircleShape, onClick = actions.onEngineIconClick)
                    .padding(engineIconPadding)
                    .clip(CircleShape),
            )
        }

        val startPadding = dimen(SettingsR.dimen.size_medium)
        val endPadding = dimen(SettingsR.dimen.size_small)
        SearchField(
            state.searchText,
            state.searchHint,
            state.searchFocused,
            bridge.focusRequests,
            bridge.unfocusRequests,
            actions.onSearchTextChange,
            actions.onSearchSubmit,
            actions.onSearchFocusChange,
            "home_search_clear",
            modifier = Modifier
                .weight(1f)
                .offset {
                    // Applies the same right shift as the engine icon, keeping the field aligned
                    // with it.
                    IntOffset(
                        x = barInsetPx().roundToInt(),
                        y = 0,
                    )
                }
                .layout { measurable, constraints ->
                    val indentPx = endPadding.toPx() + (startPadding.toPx() - endPadding.toPx()) * focusProgress
                    // The left indent moves from endPadding at progress 0 to startPadding at
                    // progress 1.
                    val indent = indentPx.roundToInt()
                    val endIndentDp = startPadding.toPx() * focusProgress
                    // Despite its name, this value is the gap left after the field. Without
                    // spacingSearchCancel it goes from twice focusedStartPadding at progress 0 to
                    // startPadding at 1. With it, the gap grows from twice focusedStartPadding to
                    // that plus startPadding.
                    val startIndentDp = (focusedStartPadding.toPx() * 2f) * (if (!spacingSearchCancel) (1 - focusProgress) else 1f) + endIndentDp
                    val endIndent = startIndentDp.roundToInt()
                    // The maximum width is reduced by both gaps so that field plus gaps fit the
                    // weighted slot. The reported width adds the gaps back, and the field is
                    // placed after the left indent.
                    val placeable = measurable.measure(constraints.offset(horizontal = -(indent + endIndent)))
                    layout(placeable.width + indent + endIndent, placeable.height) {
                        placeable.place(indent, 0)
                    }
                }
                .testTag("home_search_field"),
        )

        // Shared by the divider and spacer. In spacing mode the element reports 0×0 and its
        // measured child is never placed, so it takes no room and is not drawn. Otherwise its
        // width bounds are widened by up to 200dp while unfocused. As focus grows, the child is
        // pushed right by up to 72dp and its slot widens by the same amount; at progress 0.5 the
        // shift is 36dp.
        val searchCancelStart = Modifier.layout { measurable, constraints ->
            if (spacingSearchCancel) {
                val hide = focusProgress
                val padPx = (hide * 200).dp.roundToPx()
                measurable.measure(constraints.offset(horizontal = padPx))
                layout(0, 0) { }
            } else {
                val padPx = ((1 - focusProgress) * 200).dp.roundToPx()
                val placeable = measurable.measure(
                    constraints.offset(horizontal = (padPx * 1f).roundToInt())
                )
                val translationPx = (focusProgress * 72.dp.toPx()).roundToInt()
                layout(
                    width = (placeable.width + translationPx),
                    height = placeable.height
                ) {
                    placeable.placeRelative(
                        translationPx, 0
                    )
                }
            }
        }
        // The divider appears in the standard mode, or whenever a highlight colour is supplied.
        if (!spacingSearchCancel || barHighlightColor != null) {
            SearchBarDivider(
                modifier = searchCancelStart
                    .offset {
                        IntOffset(
                            x = -barInsetPx().roundToInt(),
                            y = 0,
                        )
                    }
                    .graphicsLayer {
                        // In spacing mode the divider's opacity follows barHighlightFraction.
                        alpha = if (spacingSearchCancel) barHighlightFraction() else 1f
                    },
            )
        }
        // Takes screenPadding width and follows the same shift or zero-size rule as the divider.
        Spacer(modifier = searchCancelStart.width(OrNetUi.screenPadding))

        // Width animates from the connection icon to the cancel button as focus progresses
        val connectionLayout = MeasurePolicy { measurables, constraints ->
            val first = measurables[0].measure(constraints)
            // Both children are measured with the same constraints. The policy relies on the
            // content emitting exactly two children: the connection icon first and the cancel
            // button second.
            val second = measurables[1].measure(constraints)
            // For example, child widths of 48 and 80 at progress 0.25 give a slot 56 wide.
            val width = lerp(first.width, second.width, focusProgress)
            val height = max(first.height, second.height)
            layout(width, height) {
                // Both children start at x = 0, overlap, and are each centred in the taller
                // height; only their alpha decides which one is seen.
                first.place(x = 0, y = (height - first.height) / 2)
                second.place(x = 0, y = (height - second.height) / 2)
            }
        }
        Layout(
            content = {
                val connectionIconRes = state.connectionIconRes.takeIf { it != 0 } ?: R.drawable.ic_tor_connected_n
                ConnectionStatusIcon(
                    connectionIconRes,
                    state.connectionLoading,
                    onClick = {
                        if (!state.connectionLoading) {
                            // Clicks are ignored while the connection is loading.
                            actions.onConnectionClick()
                        }
                    },
                    modifier = Modifier
                        .padding(end = dimen(SettingsR.dimen.size_medium))
                        .graphicsLayer {
                            // Fades out as focus rises, the inverse of the cancel button.
                            alpha = 1f - focusProgress
                        }
                        .onGloballyPositioned {
                            // Stores this icon's coordinates in the bridge each time it is
                            // positioned.
                            bridge.connectionIconCoords = it
                        }
                        .tutorialTarget(TutorialTarget.ConnectionIcon)
                        .testTag("home_connection_status"),
                )
                SearchCancelButton(
                    onClick = if (state.searchFocused) actions.onSearchCancel else null,
                    modifier = Modifier
                        .padding(end = OrNetUi.screenPadding)
                        .graphicsLayer { alpha = (focusProgress * 2f - 1f).coerceIn(0f, 1f) }
                        .then(
                            if (state.searchFocused) {
                                // The cancel button has a click handler and test tag only while
                                // focused. Its opacity stays 0 until progress 0.5 and reaches 1 at
                                // full focus; at 0.75 it is 0.5.
                                Modifier.testTag("home_search_cancel")
                            } else {
                                Modifier
                            },
                        ),
                )
            },
            modifier = Modifier
                .offset {
                    // Shifts the slot left by the bar inset, mirroring the right shift of the icon
                    // and field.
                    IntOffset(
                        x = -barInsetPx().roundToInt(),
                        y = 0,
                    )
                }
                .drawWithContent {
                    // Clipped on the right to the lerped width, with 8dp of slack on the left and
                    // 300px vertically. A child wider than the current slot is therefore cut off
                    // rather than drawn past the row's end.
                    clipRect(
                        left = -8.dp.toPx(), top = -300f, right = size.width, bottom = size.height + 300f,
                    ) {
                        this@drawWithContent.drawContent()
                    }
                },
            measurePolicy = connectionLayout,
        )
    }
}
