/*
 * Draws a browser history screen from one HistoryUiState snapshot and sends every user action back
 * out through callbacks, without changing any state itself. HistoryScreen stacks a title header, a
 * SearchBar, a lazy list of date headers and history rows, and an optional BottomBar, with
 * EmptyOverlay layered over the list area. Each history row shows a checkmark while state.editMode
 * is on, and draws a divider only when the next list item is also a history row. BottomBar
 * switches between edit actions and a navigation bar by edit mode, and any touch in the list
 * clears the search field's focus and keyboard.
 */
package com.example.ornet.ui.browsertab.activities.history.compose.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R
import com.example.ornet.R.drawable
import com.example.ornet.R.string
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.ui.browsertab.activities.history.compose.state.HistoryUiState
import com.example.ornet.ui.browsertab.activities.history.model.ListItem
import com.example.ornet.ui.compose.EmptyStateBanner
import com.example.ornet.ui.compose.FaviconLetterTile
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import ui.components.StateTextField
import ui.theme.Dimens

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Sample list in the shape HistoryScreen renders: each Header is followed by the History entries
 * of that day, and its date string uses the English day-date pattern that DateHeader parses.
 */
val previewItems = listOf(
    ListItem.Header("Tuesday, 30 April 2024"),
    ListItem.History(HistoryEntity(1, "Example Browser", "https://www.browser.example", "Tuesday, 30 April 2024", "09:12")),
    ListItem.History(HistoryEntity(2, "DuckDuckGo", "https://duckduckgo.com", "Tuesday, 30 April 2024", "11:47")),
    ListItem.Header("Monday, 29 April 2024"),
    ListItem.History(HistoryEntity(3, "The Tor Project", "https://www.brarovio.org", "Monday, 29 April 2024", "18:03")),
)

/**
 * Renders the browser history tab from Compose state and callbacks.
 */
@Composable
fun HistoryScreen(
    state: HistoryUiState,
    onClose: () -> Unit,
    onQueryChange: (String) -> Unit,
    onItemClick: (HistoryEntity) -> Unit,
    onDelete: () -> Unit,
    onSelectAll: () -> Unit,
    onCancel: () -> Unit,
    onMore: () -> Unit,
) {
    // Insets are read here during composition; the actual bottom height is resolved later inside
    // drawBehind, at draw time, against the current density.
    val navigationBars = WindowInsets.navigationBars
    // Over 220 ms, the fill moves to the card background while the bottom bar is shown and back to
    // the screen background otherwise, so the strip under the system navigation bar matches
    // whatever sits above it.
    val bottomBarBackgroundColor by animateColorAsState(
        targetValue = if (state.showBottomBar) OrNetUi.cardBackground
        else OrNetUi.screenBackground,
        animationSpec = tween(220),
        label = "historyNavigationBarFill",
    )

    // drawBehind comes before systemBarsPadding, so it paints over the full unpadded box,
    // including the area under the navigation bar, while the padding keeps all content out of that
    // area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .drawBehind {
                // Fills the area behind the navigation bar with the animated bottom bar colour.
                val navigationBarHeight = navigationBars.getBottom(this).toFloat()
                // The strip spans the full width and the bottom inset height; for example, a 2000
                // px tall box with a 48 px inset gets a rect from y 1952 to 2000.
                drawRect(
                    color = bottomBarBackgroundColor,
                    topLeft = Offset(0f, size.height - navigationBarHeight),
                    size = Size(size.width, navigationBarHeight),
                )
            }
            .systemBarsPadding(),
    ) {
        Column(Modifier.fillMaxSize()) {
            // Title and close button share the same top margin, so the centred title and the
            // end-aligned button sit on one line.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.screenHeaderBottomMargin),
            ) {
                Text(
                    text = stringResource(string.history),
                    style = OrNetTextStyles.header,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = Dimens.screenTopMargin),
                    color = OrNetUi.textColor,
                )
                CloseButton(
                    onClose,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = Dimens.screenTopMargin, end = OrNetUi.screenPadding),
                )
            }

            // weight(1f) gives this box all height left below the header, and being a Box it lets
            // EmptyOverlay stack over the list column instead of below it.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                Column(Modifier.fillMaxSize()) {
                    SearchBar(query = state.query, onQueryChange = onQueryChange)

                    val keyboardController = LocalSoftwareKeyboardController.current
                    val focusManager = LocalFocusManager.current
                    // The list is weighted so it shrinks to make room for the bottom bar when that
                    // appears, rather than pushing it off screen.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .pointerInput(Unit) {
                                // The first down of every gesture is observed in the Initial pass
                                // with requireUnconsumed false and is not consumed, so taps and
                                // scrolls still reach rows, while focus and keyboard are dropped
                                // first; losing focus also hides the search field's clear icon.
                                awaitEachGesture {
                                    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                                    focusManager.clearFocus()
                                    keyboardController?.hide()
                                }
                            },
                        contentPadding = PaddingValues(vertical = dimen(R.dimen.size_large)),
                    ) {
                        // Headers are keyed by date and rows by id, with prefixes so a header and
                        // a row cannot share a key; two headers with the same date, or two rows
                        // with the same id, would give equal keys, which LazyColumn does not
                        // allow. The boolean contentType keeps headers and rows in separate reuse
                        // pools.
                        itemsIndexed(
                            items = state.items,
                            key = { _, item ->
                                when (item) {
                                    is ListItem.Header -> "header_${item.date}"
                                    is ListItem.History -> "history_${item.item.id}"
                                }
                            },
                            contentType = { _, item -> item is ListItem.Header },
                        ) { index, item ->
                            when (item) {
                                is ListItem.Header -> DateHeader(date = item.date)
                                is ListItem.History -> HistoryRow(
                                    entity = item.item,
                                    editMode = state.editMode,
                                    selected = item.item.id in state.selectedIds,
                                    showDivider = index < state.items.lastIndex && state.items[index + 1] is ListItem.History,
                                    onClick = { onItemClick(item.item) },
                                    modifier = Modifier.testTag("history_row_${item.item.id}"),
                                )
                            }
                        }
                    }

                    // Whether the bar exists at all follows showBottomBar; which bar is drawn
                    // follows editMode, passed as both visible and editMode.
                    AnimatedVisibility(
                        visible = state.showBottomBar,
                        enter = fadeIn(tween(220)),
                        exit = fadeOut(tween(220)),
                    ) {
                        BottomBar(
                            visible = state.editMode,
                            editMode = state.editMode,
                            onDelete = onDelete,
                            onSelectAll = onSelectAll,
                            onCancel = onCancel,
                            onMore = onMore,
                        )
                    }
                }

                // Declared after the column, so it is drawn on top of the list, centred in the
                // list area.
                EmptyOverlay(
                    visible = state.showEmpty,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}

@Composable
fun EmptyOverlay(
    visible: Boolean,
    modifier: Modifier,
) {
    // The caller's modifier goes on AnimatedVisibility itself, so the centre alignment applies
    // throughout the fade in and out.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(220)),
        exit = fadeOut(tween(220)),
        modifier = modifier,
    ) {
        EmptyState()
    }
}

@Composable
fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The interaction source is handed to the text field so this composable can observe the
    // field's focus state.
    val interactionSource = androidx.compose.runtime.remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Modifier order matters: outer padding first, then a fixed height, then the rounded card
    // background, and finally start padding inside that background so the icon is inset from its
    // edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = dimen(R.dimen.size_extra_large))
            .height(dimen(R.dimen.size_extra_extra_large))
            .background(OrNetUi.cardBackground, OrNetUi.cornerShape)
            .padding(start = dimen(R.dimen.size_medium)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(id = drawable.icc_search), contentDescription = null)
        Spacer(modifier = Modifier.width(dimen(R.dimen.size_large_increased)))
        // Each edit goes straight to onQueryChange; the search key only hides the keyboard, and
        // decorationBox just draws the bare input with no extra frame.
        StateTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .weight(1f)
                .testTag("history_search"),
            singleLine = true,
            textStyle = phoneTextStyle(R.dimen.body_large_text_size, TextStyle()).copy(color = OrNetUi.textColor),
            cursorBrush = SolidColor(OrNetUi.textColor),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            onKeyboardAction = { keyboardController?.hide() },
            interactionSource = interactionSource,
            decorationBox = { it() },
        )
        // The clear icon appears only while the field is focused and holds text, so it fades out
        // as soon as focus is lost.
        AnimatedVisibility(
            visible = isFocused && query.isNotEmpty(),
            enter = fadeIn(tween(220)),
            exit = fadeOut(tween(220)),
        ) {
            Image(
                painter = painterResource(id = drawable.ic_delete),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = dimen(R.dimen.size_medium))
                    .clickable {
                        // Focus is cleared before the query is reset to empty, so the clear icon
                        // disappears both for lack of focus and for an empty query.
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        onQueryChange("")
                    },
            )
        }
    }
}

@Composable
fun DateHeader(date: String) {
    // Keyed on date, so parsing repeats only when the header text changes. The English pattern is
    // parsed and then formatted with the same pattern in the device locale; for example, a French
    // locale turns "Tuesday, 30 April 2024" into "mardi, 30 avril 2024". Any failure to parse or
    // format falls back to the raw string.
    val formatted = remember(date) {
        try {
            val source = SimpleDateFormat("EEEE, d MMMM yyyy", Locale.ENGLISH)
            val target = SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault())
            target.format(source.parse(date))
        } catch (_: Exception) {
            date
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimen(R.dimen.size_extra_extra_large))
            .background(OrNetUi.cardBackground)
            .padding(start = dimen(R.dimen.size_large_increased)),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(formatted, style = OrNetTextStyles.description)
    }
}

@Composable
fun HistoryRow(
    entity: HistoryEntity,
    editMode: Boolean,
    selected: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // In edit mode the divider's start shifts right by size_large plus size_extra_large, animated
    // over 220 ms alongside the checkmark's expansion; outside edit mode the shift is zero.
    val dividerInset: Dp by animateDpAsState(
        targetValue = if (editMode) {
            dimen(R.dimen.size_large) + dimen(R.dimen.size_extra_large)
        } else {
            0.dp
        },
        animationSpec = tween(220),
        label = "historyDividerInset",
    )
    // clickable sits before the padding, so the whole width, padding included, is tappable. The
    // same onClick fires in both modes, so selecting versus opening is left to the caller.
    Box(
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = dimen(R.dimen.size_large)),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Expanding and shrinking horizontally makes the checkmark push the tile and text
            // sideways instead of overlapping them.
            AnimatedVisibility(
                visible = editMode,
                enter = expandHorizontally(animationSpec = tween(220)) +
                    fadeIn(tween(220)),
                exit = shrinkHorizontally(animationSpec = tween(220)) +
                    fadeOut(tween(220)),
            ) {
                CheckMark(checked = selected, modifier = Modifier.padding(end = dimen(R.dimen.size_large)))
            }
            // The tile letter is the title's first character uppercased, so "example" gives "E";
            // an empty title falls back to "T".
            FaviconLetterTile(
                url = entity.url,
                letter = if (entity.title.isEmpty()) "T" else entity.title.substring(0, 1).uppercase(),
                size = dimen(R.dimen.size_extra_extra_extra_large),
                modifier = Modifier.padding(
                    start = dimen(R.dimen.size_medium),
                    top = dimen(R.dimen.size_medium),
                    bottom = dimen(R.dimen.size_medium),
                ),
            )
            // weight(1f) lets title and url take the leftover width, each cut to one ellipsized
            // line, so the time at the end always stays visible.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimen(R.dimen.size_large_increased)),
            ) {
                Text(
                    text = entity.title,
                    color = OrNetUi.textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = OrNetTextStyles.rowTitle,
                )
                Text(
                    text = entity.url,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = OrNetTextStyles.description,
                )
            }
            Text(
                text = entity.time,
                style = OrNetTextStyles.description,
                modifier = Modifier.padding(end = dimen(R.dimen.size_large_increased)),
            )
        }

        // The divider's start is the animated inset plus the tile's start padding, the tile size
        // and the text column's padding, so the line begins under the text rather than under the
        // tile.
        if (showDivider) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(
                        start = dividerInset + (
                            dimen(R.dimen.size_medium) +
                                dimen(R.dimen.size_extra_extra_extra_large) +
                                dimen(R.dimen.size_large_increased)
                            ),
                    )
                    .height(dimen(R.dimen.line_thinnest))
                    .background(OrNetTheme.colors.divider),
            )
        }
    }
}

@Composable
fun BottomBar(
    visible: Boolean,
    editMode: Boolean,
    onDelete: () -> Unit,
    onSelectAll: () -> Unit,
    onCancel: () -> Unit,
    onMore: () -> Unit,
) {
    // Crossfades over 200 ms between EditActionBar when visible is true and the navigation bar
    // otherwise. In the navigation bar, tab selection and the centre click do nothing here, its
    // delete-mode action calls onSelectAll, and its edit action calls onMore.
    Crossfade(targetState = visible, animationSpec = tween(200), label = "historyBarMode") { modeVisible ->
        if (modeVisible) {
            EditActionBar(
                onDelete = onDelete,
                onSelectAll = onSelectAll,
                onCancel = onCancel,
            )
        } else {
            Box {
                BottomNavigationBar(
                    activeTab = OrNetTab.HISTORY,
                    onTabSelected = {},
                    onCenterClick = {},
                    onEnterDeleteMode = onSelectAll,
                    onEditClick = onMore,
                )
            }
        }
    }
}

@Composable
fun EmptyState() {
    // The test tag lets UI tests find the empty banner independently of its text.
    EmptyStateBanner(
        iconId = drawable.icc_no_history,
        title = stringResource(string.search_not_found),
        description = stringResource(string.your_search_history_will_appear_here),
        modifier = Modifier.testTag("history_empty"),
    )
}

@Composable
fun CheckMark(checked: Boolean, modifier: Modifier) {
    // Both states use the same icon_size_small circle, so the crossfade causes no size jump. The
    // checked state is a filled primary circle with a white-tinted tick. The unchecked state draws
    // a ring by painting the outline colour, padding it by line_thinnest, and covering the inside
    // with the card background.
    Crossfade(targetState = checked, label = "historyCheck", modifier = modifier, animationSpec = tween(220)) {
        if (it) {
            Box(
                modifier = Modifier
                    .size(dimen(R.dimen.icon_size_small))
                    .background(OrNetUi.primary, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = drawable.icc_select_white),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(Color.White),
                )
            }
        } else {
            Box(
                modifier = Modifier
                    .size(dimen(R.dimen.icon_size_small))
                    .background(OrNetUi.outline, CircleShape)
                    .padding(dimen(R.dimen.line_thinnest))
                    .background(OrNetUi.cardBackground, CircleShape),
            )
        }
    }
}
