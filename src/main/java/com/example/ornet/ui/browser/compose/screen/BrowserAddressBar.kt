package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.sellalin.settingmodule.R
import com.example.ornet.R.color
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.compose.borderlessClickable
import com.example.ornet.ui.compose.iconClickable
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle

/** How long the top bar’s contents take to slide in / out. */
private const val CONTENTS_SLIDE_MS = 300

/** Vertical space above/below the detached pill. */
val PILL_GAP = 8.dp
/** Bottom gap of the pill when the bar sits at the bottom of the screen. */
val PILL_NAV_GAP = 4.dp

/** End gap after the action icon inside the pill. */
private val PILL_ICON_GAP = 12.dp

/**
 * Compose rendering of the main-screen top bar. [contentsVisible] drives a graphics-layer slide of the
 * contents over [CONTENTS_SLIDE_MS]; the slide is skipped while [isExpanded] returns `true`.
 *
 * The slot order is fixed:
 *  - **search-engine tile** (when [BrowserShellState.searchEngineVisible]) — leftmost slot.
 *  - **search field** — fills the middle.
 *  - **action icon** (when [BrowserShellState.actionIconVisible]).
 *  - **divider** — only on the full-width bar.
 *  - **status slot** — the Tor status icon / loader and the cancel button.
 */
@Composable
internal fun BrowserAddressBar(
    state: BrowserShellState,
    actions: BrowserShellActions,
    modifier: Modifier = Modifier,
    contentsVisible: Boolean = false,
    /** When `true` the bar is drawn as a rounded pill inside a band; otherwise it is full width with a divider. */
    pill: Boolean = false,
    isExpanded: () -> Boolean = { false }
) {
    val progress by animateFloatAsState(
        targetValue = if (contentsVisible) 1f else 0f,
        animationSpec = tween(
            durationMillis = CONTENTS_SLIDE_MS,
            easing = FastOutSlowInEasing
        ),
        label = "top bar contents"
    )
    val line = OrNetUi.edgeColor
    /** The band the pill sits in; the card background on the full-width bar. */
    val bandColor = when {
        pill -> colorResource(color.searchBarBandColor)
        else -> OrNetUi.cardBackground
    }
    /** Edge line, only where the pill sits at the screen's bottom. */
    val pillBorder = if (pill && state.barAtBottom) {
        Modifier.drawBehind {
            // The line is drawn at y = 0, the top edge, because a bottom bar borders the content
            // above it. A width of 1.dp converts to 3px at density 3.0.
            drawLine(color = line, start = Offset.Zero, end = Offset(size.width, 0f), strokeWidth = 1.dp.toPx())
        }
    } else {
        Modifier
    }
    Box(
        modifier = modifier.background(bandColor).then(pillBorder),
        contentAlignment = Alignment.TopStart
    ) {
        /** The rounded, filled search-field pill drawn inside the band, with a gap to the band edge. */
        val pillField = if (pill) {
            Modifier
                .padding(start = dimen(R.dimen.size_large), top = PILL_GAP, end = dimen(R.dimen.size_large), bottom = if (state.barAtBottom) PILL_NAV_GAP else PILL_GAP)
                .clip(CircleShape)
                .background(colorResource(color.searchBarFieldColor))
        } else {
            Modifier
        }
        Row(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal))
                .graphicsLayer {
                    // The progress state is read inside graphicsLayer, so each animation frame
                    // only redraws the layer instead of recomposing the row. At progress 0.5 on a
                    // 400px-wide row the contents sit 200px to the left. isExpanded() is read at
                    // draw time and pins the offset to 0.
                    translationX = if (isExpanded()) 0f else -progress * size.width
                }
                .then(pillField),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (state.searchEngineVisible) {
                SearchEngineTile(
                    letter = state.iconLetter,
                    url = state.iconUrl,
                    onClick = actions.onIconTileClick,
                    modifier = Modifier
                        .padding(start = OrNetUi.screenPadding)
                        .onGloballyPositioned { coordinates -> state.iconTileBounds = coordinates.boundsInWindow() },
                    pill = pill
                )
            }
            SearchField(
                state.searchText,
                state.searchHint,
                state.searchFocused,
                state.focusRequests,
                state.unfocusRequests,
                actions.onSearchTextChange,
                actions.onSearchSubmit,
                actions.onSearchFocusChange,
                "browser_clear_text",
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimen(R.dimen.size_medium))
                    .testTag("browser_address_field")
            )
            if (state.actionIconVisible) {
                // The action icon keeps a smaller end gap inside the pill than on the full-width bar.
                val reload = painterResource(state.actionIconRes)
                val iconEnd = if (pill) PILL_ICON_GAP else dimen(R.dimen.size_large_increased)
                Image(
                    painter = reload,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = iconEnd)
                        .size(dimen(R.dimen.size_large_increased))
                        .borderlessClickable(onClick = actions.onActionIconClick)
                        .testTag("browser_action_icon")
                )
            }
            // The divider is skipped in pill mode, where the rounded fill already separates the
            // slots.
            if (!pill) SearchBarDivider(Modifier.padding(end = OrNetUi.screenPadding))
            StatusSlot(state, actions, Modifier.padding(end = OrNetUi.screenPadding))
        }
    }
}

/**
 * The leftmost search-engine tile: a letter tile with the favicon drawn over it once it has loaded.
 * `pill` flips the shape (pill → circle, otherwise rounded square).
 */
@Composable
private fun SearchEngineTile(letter: String, url: String, onClick: () -> Unit, modifier: Modifier, pill: Boolean) {
    // The same shape is used for the click indication and the clip, so the ripple matches the
    // visible tile.
    val shape = if (pill) CircleShape else RoundedCornerShape(dimen(R.dimen.size_large))
    Box(
        modifier = modifier
            .size(dimen(R.dimen.size_extra_large_increased))
            .iconClickable(shape = shape, onClick = onClick)
            .clip(shape)
            .background(OrNetTheme.colors.firstLetterBackground)
            .testTag("browser_icon_tile"),
        contentAlignment = Alignment.Center
    ) {
        // null while the favicon is loading; the letter stays visible unless the favicon has loaded.
        var faviconLoaded by remember(url) { mutableStateOf<Boolean?>(null) }
        // The letter is hidden only after a confirmed load, so it also shows through during
        // loading.
        if (faviconLoaded != true) {
            Text(
                text = letter,
                color = OrNetTheme.colors.firstLetterText,
                textAlign = TextAlign.Center,
                style = phoneTextStyle(R.dimen.body_large_text_size, TextStyle.Default)
            )
        }
        // The favicon is drawn over the letter; it stays hidden for an empty url or a failed load.
        AndroidView(
            factory = { context -> android.widget.ImageView(context) },
            modifier = Modifier.fillMaxSize().alpha(if (url.isNotEmpty() && faviconLoaded != false) 1f else 0f),
            update = { view ->
                if (faviconLoaded == null) {
                    faviconLoaded = com.example.ornet.ui.compose.loadFaviconInto(view, url)
                }
            }
        )
    }
}

/** Trailing status slot — the Tor status icon / loader and the cancel button, each shown when visible. */
@Composable
private fun StatusSlot(state: BrowserShellState, actions: BrowserShellActions, modifier: Modifier) {
    // Status and cancel share one centred Box, so when both are visible they overlap in the same
    // spot.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (state.torStatusVisible || state.torLoaderVisible) {
            ConnectionStatusIcon(
                if (state.torStatusVisible) state.torStatusIconRes else null,
                state.torLoaderVisible,
                onClick = actions.onTorStatusClick,
                modifier = if (state.torStatusVisible) {
                    Modifier
                        .onGloballyPositioned { coordinates -> state.torStatusBounds = coordinates.boundsInWindow() }
                        .testTag("browser_tor_status")
                } else {
                    Modifier
                }
            )
        }
        if (state.cancelVisible) {
            SearchCancelButton(
                onClick = actions.onCancelClick,
                modifier = Modifier.fillMaxHeight().testTag("browser_cancel")
            )
        }
    }
}
