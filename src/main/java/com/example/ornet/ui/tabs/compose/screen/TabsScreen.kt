package com.example.ornet.ui.tabs.compose.screen

import android.content.res.Configuration
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.tabs.compose.state.TabCardUi
import com.example.ornet.ui.tabs.compose.state.TabsUiState
import kotlinx.coroutines.launch
import ui.theme.Dimens

/**
 * Tabs screen: a pager holding the private (page 0) and standard (page 1) tab
 * grids, framed by action bars.
 *
 * Portrait shows the close-all button above the grid and a bottom bar with the
 * new-tab button, the mode switch and the done button; landscape puts all of
 * them in one bar above the grid. The pager is not swipeable itself: the mode
 * switch drives it, by a tap on a segment or a horizontal drag on the strip.
 * The page the pager shows is reported via [onModeChanged].
 */
private val PAGE_SWITCH_SPEC: TweenSpec<Float> = tween(durationMillis = 295, easing = FastOutSlowInEasing)
private val BAR_PADDING_VERTICAL = 12.dp
private val BOTTOM_BAR_MARGIN = 24.dp
private val CLOSE_ALL_HEIGHT = 44.dp
/**
 * One size serves the new-tab button, the done button and the switch height, so the controls in a
 * bar line up.
 */
private val CONTROL_SIZE = 48.dp
private val CONTROL_STROKE = 1.dp
/** Fixed width of the mode switch in the landscape bar. */
private val LANDSCAPE_SWITCH_WIDTH = 240.dp

private val previewState = TabsUiState(
    normalTabs = listOf(
        TabCardUi("1", "Homepage", "", null, true),
        TabCardUi("2", "DuckDuckGo", "https://duckduckgo.com", null, false),
    ),
    optionsEnabled = true,
)

@Composable
fun TabsScreen(
    state: TabsUiState,
    onModeChanged: (privateSelected: Boolean) -> Unit,
    onCloseAll: () -> Unit,
    onNewTab: () -> Unit,
    onDone: () -> Unit,
    onTabClick: (privateTab: Boolean, id: String) -> Unit,
    onTabClose: (privateTab: Boolean, id: String) -> Unit,
    insets: WindowInsets = WindowInsets.systemBars
) {
    // Read from the composition local, so a rotation recomposes the screen with the other layout.
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The initial page is read only on first composition; later mode changes reach the pager
    // through the effect below. The page count is fixed at two, one per mode.
    val pagerState = rememberPagerState(
        initialPage = if (state.privateSelected) 0 else 1
    ) { 2 }

    // A mode change in the state moves the pager to the matching grid at once. Such a change is
    // made while the sheet is hidden (a tab of the other mode was shown), and the pager only moves
    // once it is placed: a slide would start as the sheet opens, and a tap on the mode switch in
    // the middle of it would leave the page, and so the reported mode, unchanged.
    LaunchedEffect(state.privateSelected) {
        val target = if (state.privateSelected) 0 else 1
        // This check ends the round trip. A page reported through onModeChanged comes back here as
        // the same mode and must not start a second scroll.
        if (pagerState.currentPage != target) {
            pagerState.scrollToPage(target)
        }
    }
    // The page the pager shows is reported back as the selected mode.
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page as soon as collection starts, then once for each
        // distinct page. The mode is therefore reported once on entry, and again whenever a drag
        // or animation brings the pager nearer the other page. Keying on pagerState keeps this
        // collector running across recompositions.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onModeChanged(page == 0)
        }
    }

    // Landscape honours only the horizontal insets.
    val viewInsets = if (isLandscape) OrNetUi.horizontalInsets else insets

    // The background comes before the inset padding, so it also fills the area behind the system
    // bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .windowInsetsPadding(viewInsets),
    ) {
        if (isLandscape) TabsLandscapeBar(pagerState, state, onCloseAll, onNewTab, onDone)
        else TabsTopActions(state, onCloseAll)
        // weight(1f) gives the pager whatever height the bars leave.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                // The gap below the grid depends on the orientation.
                .padding(bottom = dimen(if (isLandscape) R.dimen.size_medium else R.dimen.size_small))
                .testTag("tabs_pager"),
            // Paging is driven by the mode switch, not by swipes on the grid.
            userScrollEnabled = false,
        ) { page ->
            val privatePage = page == 0
            // Page 0 is always the private grid, so the page index alone tells the callbacks which
            // list a tab belongs to.
            TabsPage(
                tabs = if (privatePage) state.privateTabs else state.normalTabs,
                privateGrid = privatePage,
                onTabClick = { id -> onTabClick(privatePage, id) },
                onTabClose = { id -> onTabClose(privatePage, id) },
            )
        }
        if (!isLandscape)
            TabsBottomBar(pagerState, state, onNewTab, onDone)
    }
}

/**
 * Portrait: a full-width row above the grid holding the close-all button.
 * Disabled whenever the state disables the options.
 */
@Composable
private fun TabsTopActions(state: TabsUiState, onCloseAll: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = TAB_GRID_EDGE)
            .padding(
                top = BAR_PADDING_VERTICAL,
                bottom = Dimens.screenHeaderBottomMargin
            ),
    ) {
        CloseAllButton(
            enabled = state.optionsEnabled,
            onClick = onCloseAll,
        )
    }
}

/**
 * Portrait bottom bar: the new-tab button, the mode switch filling the rest of
 * the row, and the done button. Its graphics layer follows the tabs morph.
 */
@Composable
private fun TabsBottomBar(
    pagerState: PagerState,
    state: TabsUiState,
    onNewTab: () -> Unit,
    onDone: () -> Unit,
) {
    // With no morph provided, the bar stays fully opaque. When barAway is false it fades to alpha
    // 0 over 200 ms; otherwise it fades back in over 300 ms.
    val morph = LocalTabsMorph.current
    val barProgress by animateFloatAsState(
        targetValue = if (morph?.barAway == false) 0f else 1f,
        animationSpec = if (morph?.barAway == false) tween(
            200, easing = FastOutLinearInEasing
        ) else tween(300, easing = LinearOutSlowInEasing),
        label = "tabs bottom bar",
    )
    // Only alpha is animated, so the bar keeps its layout space and the pager above it does not
    // resize while it fades.
    Row(
        modifier = Modifier
            .graphicsLayer { alpha = barProgress }
            .fillMaxWidth()
            .padding(horizontal = TAB_GRID_EDGE)
            .padding(top = BAR_PADDING_VERTICAL, bottom = BOTTOM_BAR_MARGIN),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(OrNetUi.screenPadding),
    ) {
        NewTabButton(onClick = onNewTab)
        TabModeSwitch(
            pagerState,
            state,
            modifier = Modifier.weight(1f)
        )
        // Done and close-all share optionsEnabled; the new-tab button has no disabled state.
        DoneButton(enabled = state.optionsEnabled, onClick = onDone)
    }
}

/**
 * Landscape-only: one action row above the grid — close-all at the start, the
 * mode switch centred, and the new-tab and done buttons at the end.
 */
@Composable
private fun TabsLandscapeBar(
    pagerState: PagerState,
    state: TabsUiState,
    onCloseAll: () -> Unit,
    onNewTab: () -> Unit,
    onDone: () -> Unit,
) {
    // Children of a Box overlap, so the switch is centred on the full bar width regardless of the
    // buttons at either side.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = TAB_GRID_EDGE, vertical = BAR_PADDING_VERTICAL),
    ) {
        CloseAllButton(
            enabled = state.optionsEnabled,
            onClick = onCloseAll,
            modifier = Modifier.align(Alignment.CenterStart),
        )
        TabModeSwitch(
            pagerState,
            state,
            modifier = Modifier
                .align(Alignment.Center)
                .width(LANDSCAPE_SWITCH_WIDTH),
        )
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(OrNetUi.screenPadding),
        ) {
            NewTabButton(onClick = onNewTab)
            DoneButton(enabled = state.optionsEnabled, onClick = onDone)
        }
    }
}

@Composable
private fun CloseAllButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val borderColor = OrNetUi.cardBackground
    val border = BorderStroke(CONTROL_STROKE, borderColor)
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .height(CLOSE_ALL_HEIGHT)
            .testTag("tabs_close_all"),
        enabled = enabled,
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = OrNetUi.textColor,
            disabledContentColor = OrNetUi.textColor.copy(alpha = 0.5f),
        ),
        border = border,
    ) {
        Text(
            style = MaterialTheme.typography.labelLarge,
            text = stringResource(id = R.string.close_all_tabs),
        )
    }
}

@Composable
private fun NewTabButton(onClick: () -> Unit) {
    val borderColor = OrNetUi.cardBackground
    val border = BorderStroke(CONTROL_STROKE, borderColor)
    OutlinedIconButton(
        onClick = onClick,
        modifier = Modifier
            .size(CONTROL_SIZE)
            .testTag("tabs_new_tab"),
        colors = IconButtonDefaults.outlinedIconButtonColors(
            contentColor = OrNetUi.textColor,
        ),
        border = border,
    ) {
        Icon(imageVector = Icons.Filled.Add, contentDescription = null)
    }
}

@Composable
private fun DoneButton(enabled: Boolean, onClick: () -> Unit) {
    // The disabled colours are the enabled ones at half alpha.
    FilledIconButton(
        onClick = onClick,
        modifier = Modifier
            .size(CONTROL_SIZE)
            .testTag("tabs_done"),
        enabled = enabled,
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = OrNetTheme.colors.vpnTextBackground,
            contentColor = Color.White,
            disabledContainerColor = OrNetTheme.colors.vpnTextBackground.copy(alpha = 0.5f),
            disabledContentColor = Color.White.copy(alpha = 0.5f),
        ),
    ) {
        Icon(imageVector = Icons.Filled.Check, contentDescription = null)
    }
}

/**
 * The private/standard mode switch. A tap on a segment animates the pager to
 * that page; a horizontal drag on the strip scrolls the pager directly.
 */
@Composable
private fun TabModeSwitch(
    pagerState: PagerState,
    state: TabsUiState,
    modifier: Modifier = Modifier,
) {
    // Animations launched here belong to this composition and are cancelled when the switch leaves
    // it.
    val scope = rememberCoroutineScope()
    val colors = SegmentedButtonDefaults.colors(
        activeContainerColor = OrNetUi.cardBackground,
        activeContentColor = OrNetTheme.colors.vpnTextBackground,
        activeBorderColor = OrNetUi.edgeColor,
        inactiveContainerColor = Color.Transparent,
        inactiveContentColor = OrNetUi.textColor.copy(alpha = 0.7f),
        inactiveBorderColor = OrNetUi.edgeColor,
    )
    // The strip uses the pager's own scroll state, so a drag moves the grids live. The pager's
    // fling behaviour snaps the release to a whole page. With the direction reversed, a leftward
    // drag in a left-to-right layout advances to page 1, which matches the segment order.
    SingleChoiceSegmentedButtonRow(
        modifier = modifier
            .height(CONTROL_SIZE)
            .testTag("tabs_mode_strip")
            // Drags on the strip scroll the pager, in the reversed direction.
            .scrollable(
                state = pagerState,
                orientation = Orientation.Horizontal,
                reverseDirection = true,
                flingBehavior = PagerDefaults.flingBehavior(state = pagerState),
            ),
    ) {
        // The highlight follows state.privateSelected, not the pager. It switches only after the
        // reported page has come back as the new state.
        TabModeSegment(
            label = stringResource(id = R.string.private_tabs),
            selected = state.privateSelected,
            index = 0,
            colors = colors,
            tag = "tabs_mode_private",
        ) {
            // A tap only moves the pager; the mode itself is updated through the page report in
            // TabsScreen.
            scope.launch { pagerState.animateScrollToPage(0, animationSpec = PAGE_SWITCH_SPEC) }
        }
        TabModeSegment(
            label = stringResource(id = R.string.standard_tabs),
            selected = !state.privateSelected,
            index = 1,
            colors = colors,
            tag = "tabs_mode_standard",
        ) {
            scope.launch { pagerState.animateScrollToPage(1, animationSpec = PAGE_SWITCH_SPEC) }
        }
    }
}

/** One segment of the two-segment mode switch, filling the strip's height. */
@Composable
private fun SingleChoiceSegmentedButtonRowScope.TabModeSegment(
    label: String,
    selected: Boolean,
    index: Int,
    colors: SegmentedButtonColors,
    tag: String,
    onClick: () -> Unit,
) {
    // With count = 2, the index decides which outer corners are rounded, so it must match the
    // segment's position in the row.
    val shape = SegmentedButtonDefaults.itemShape(index = index, count = 2)
    val border = SegmentedButtonDefaults.borderStroke(OrNetUi.edgeColor, CONTROL_STROKE)
    // The empty icon slot replaces the default check mark on the selected segment, so the label
    // does not shift when the selection changes.
    SegmentedButton(
        selected = selected,
        onClick = onClick,
        shape = shape,
        modifier = Modifier
            .fillMaxHeight()
            .testTag(tag),
        colors = colors,
        border = border,
        icon = {},
        label = {
            Text(
                text = label,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            )
        },
    )
}
