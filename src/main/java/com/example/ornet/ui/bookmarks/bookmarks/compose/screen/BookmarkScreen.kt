/*
 * Renders the bookmarks screen as a stateless Compose view. Everything it shows comes from
 * BookmarkUiState, and every user action goes out through callbacks instead of being handled here.
 * BookmarkScreen stacks a header with a close button, SearchBar, a LazyColumn of BookmarkRow
 * entries and BottomActionsBar. EmptyState is overlaid centred on top and fades in and out.
 * SearchBar holds only transient focus state through its remembered interaction source.
 * BottomActionsBar splits its width between two ActionSlot buttons separated by a thin divider.
 */
package com.example.ornet.ui.bookmarks.bookmarks.compose.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction

import com.sellalin.settingmodule.R as SettingModuleR
import com.example.ornet.R
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.ui.bookmarks.bookmarks.compose.state.BookmarkUiState
import com.example.ornet.ui.bookmarks.compose.BookmarkRow
import com.example.ornet.ui.bookmarks.utils.BookmarkType
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle

import ui.components.StateTextField
import ui.theme.Dimens

/**
 * Fade duration in milliseconds shared by the empty-state overlay and the search clear button, so
 * both fades run at the same pace.
 */
private const val ANIMATION_DURATION_MS = 220

/**
 * Sample list with one folder entry followed by two ordinary entries; only the folder passes a
 * BookmarkType, so the other two take the constructor's default type.
 */
val previewItems = listOf(
    BookmarkEntity("f1", null, "Research", null, BookmarkType.Folder),
    BookmarkEntity("b1", "https://www.project.example", "Project", null),
    BookmarkEntity("b2", "https://duckduckgo.com", "DuckDuckGo", null)
)

/** Bookmarks screen. */
@Composable
fun BookmarkScreen(
    state: BookmarkUiState,
    onCloseClick: () -> Unit,
    onQueryChange: (String) -> Unit,
    onItemClick: (BookmarkEntity) -> Unit,
    onItemLongClick: (BookmarkEntity) -> Unit,
    onFolderClick: () -> Unit,
    onAddClick: () -> Unit
) {
    // The insets and colours are captured here during composition because the drawBehind lambda
    // runs later in draw scope, where composable reads are not allowed.
    val navigationBars = WindowInsets.navigationBars
    val background = OrNetUi.screenBackground
    val cardBackground = OrNetUi.cardBackground

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .drawBehind {
                // Paints the card colour behind the navigation bar area.
                val navBarBottomPx = navigationBars.getBottom(this).toFloat()
                // drawBehind comes before systemBarsPadding, so size is the full screen including
                // the bar area. For example, with a height of 2000px and a bottom inset of 48px,
                // the rectangle spans y=1952 to 2000. With a zero inset it has no height and draws
                // nothing.
                drawRect(
                    color = cardBackground,
                    topLeft = Offset(0f, size.height - navBarBottomPx),
                    size = Size(size.width, navBarBottomPx)
                )
            }
            .systemBarsPadding()
    ) {
        // Only the LazyColumn is weighted. The header, search bar and bottom bar keep their
        // natural heights, and the list takes what is left, which keeps the bottom bar pinned to
        // the bottom.
        Column(modifier = Modifier.fillMaxSize()) {
            // Title and close button share one Box so the title centres across the full width
            // while the button sits at the top end. Both use the same top margin so they line up.
            Box(modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.screenHeaderBottomMargin)) {
                Text(
                    text = stringResource(id = R.string.bookmarks),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = Dimens.screenTopMargin),
                    style = OrNetTextStyles.header,
                    color = OrNetUi.textColor
                )
                CloseButton(
                    onClick = onCloseClick,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = Dimens.screenTopMargin, end = OrNetUi.screenPadding)
                )
            }

            // The text shown is always state.query. SearchBar keeps no copy of it, so typed text
            // only appears once the caller feeds an updated state back.
            SearchBar(query = state.query, onQueryChange = onQueryChange)

            LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = OrNetUi.screenPadding).padding(top = dimen(SettingModuleR.dimen.size_extra_small))) {
                // Keys come from item.id, so rows keep their state when the list is filtered or
                // reordered, and ids must be unique within state.items because duplicate keys make
                // LazyColumn throw. The second BookmarkRow argument is true for every row except
                // the last; with 3 items it gives true, true, false.
                itemsIndexed(items = state.items, key = { _, item -> item.id }, contentType = { _, item -> item.bookmarkType }) { index, item ->
                    BookmarkRow(item, index != state.items.lastIndex, { onItemClick(item) }, { onItemLongClick(item) }, Modifier.testTag("bookmark_row_${item.id}"))
                }
            }

            BottomActionsBar(
                onFolderClick = onFolderClick,
                onAddClick = onAddClick
            )
        }

        // Declared after the Column inside the Box, so it draws above the list. Its visibility
        // follows only state.showEmpty, not the size of state.items.
        AnimatedVisibility(
            visible = state.showEmpty,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(animationSpec = tween(ANIMATION_DURATION_MS)),
            exit = fadeOut(animationSpec = tween(ANIMATION_DURATION_MS))
        ) {
            EmptyState()
        }
    }
}

@Composable
fun SearchBar(query: String, onQueryChange: (String) -> Unit) {
    // The keyboard controller can be null, which is why every hide() call is made with a safe
    // call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The same remembered source is handed to StateTextField, so isFocused tracks that field's
    // focus across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The shaped background is applied after the outer padding and the fixed height, so the
    // rounded card covers exactly that area. The final start padding then insets the icon inside
    // the card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = dimen(SettingModuleR.dimen.size_extra_large))
            .height(dimen(SettingModuleR.dimen.size_extra_extra_large))
            .background(OrNetUi.cardBackground, OrNetUi.cornerShape)
            .padding(start = dimen(SettingModuleR.dimen.size_medium)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(id = R.drawable.icc_search), contentDescription = null)
        Spacer(modifier = Modifier.width(dimen(SettingModuleR.dimen.size_large_increased)))
        // Arguments are positional, so they must follow StateTextField's parameter order. The
        // lambda only hides the keyboard and leaves both focus and query unchanged. The
        // placeholder text shows only while the query is empty.
        StateTextField(
            query,
            onQueryChange,
            Modifier.weight(1f).testTag("bookmark_search"),
            true,
            phoneTextStyle(SettingModuleR.dimen.body_large_text_size, TextStyle()).copy(color = OrNetUi.textColor),
            SolidColor(OrNetUi.textColor),
            KeyboardOptions(imeAction = ImeAction.Search),
            { keyboardController?.hide() },
            interactionSource = interactionSource,
            placeholder = {
                if (query.isEmpty()) {
                    Text(text = stringResource(id = R.string.search), style = OrNetTextStyles.description)
                }
            }
        )
        // Both conditions are required. Typing "abc" and then moving focus elsewhere hides the
        // button even though the text stays.
        AnimatedVisibility(
            visible = isFocused && query.isNotEmpty(),
            enter = fadeIn(animationSpec = tween(ANIMATION_DURATION_MS)),
            exit = fadeOut(animationSpec = tween(ANIMATION_DURATION_MS))
        ) {
            // Clears the query and dismisses the keyboard.
            Image(
                painter = painterResource(id = R.drawable.icc_close),
                contentDescription = null,
                modifier = Modifier.clickable {
                    onQueryChange("")
                    keyboardController?.hide()
                    // Clearing focus turns isFocused false, so the button fades out even before
                    // the caller has pushed the empty query back.
                    focusManager.clearFocus()
                }
            )
        }
    }
}

@Composable
fun BottomActionsBar(onFolderClick: () -> Unit, onAddClick: () -> Unit) {
    // IntrinsicSize.Min gives the Row a definite height taken from its tallest slot. This lets the
    // divider's fillMaxHeight match the slots instead of stretching without bound.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(OrNetUi.cardBackground)
    ) {
        // Both slots carry weight 1f, so they split the width left after the divider equally.
        ActionSlot(R.drawable.icc_nav_folder, onFolderClick, "bookmark_action_folder")
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(dimen(SettingModuleR.dimen.line_thinnest))
                .background(OrNetTheme.colors.divider)
        )
        ActionSlot(R.drawable.icc_nav_add_bookmark, onAddClick, "bookmark_action_add")
    }
}

/**
 * The RowScope receiver is what makes weight available, so this can only be called inside a Row.
 */
@Composable
fun RowScope.ActionSlot(iconRes: Int, onClick: () -> Unit, testTag: String) {
    Box(
        modifier = Modifier
            .weight(1f)
            .clickable(onClick = onClick)
            .testTag(testTag),
        contentAlignment = Alignment.Center
    ) {
        // This vertical padding sets the slot height, which through the intrinsic measure also
        // sets the height of the whole bar.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.padding(vertical = dimen(SettingModuleR.dimen.size_large))
        )
    }
}

@Composable
fun EmptyState() {
    // Wraps its content, so its position on screen comes from the caller's Alignment.Center.
    Column(
        modifier = Modifier.testTag("bookmark_empty"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = R.drawable.ic_no_bookmarks_banner), contentDescription = null)
        Text(
            text = stringResource(id = R.string.no_bookmarks),
            modifier = Modifier.padding(top = dimen(SettingModuleR.dimen.size_extra_extra_large)),
            color = OrNetUi.textColor,
            fontWeight = FontWeight.Bold,
            style = OrNetTextStyles.title
        )
        Text(
            text = stringResource(id = R.string.your_bookmarks_will_appear_here),
            style = OrNetTextStyles.description
        )
    }
}
