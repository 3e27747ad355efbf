/*
 * Renders one bookmark folder's screen in Compose. It shows a header with a back button and the
 * folder name, a scrolling list of bookmark rows, a bottom action bar, and a fading message when
 * the folder is empty. FolderBookmarksScreen holds no state of its own. It reads everything from
 * FolderBookmarksUiState and reports taps through its lambdas, so the caller owns the data and the
 * navigation. BottomActionsBar sits under the list in the same column, and the list takes whatever
 * height remains between the header and that bar.
 */
package com.example.ornet.ui.bookmarks.folderbookmarks.compose.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.example.ornet.R
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.ui.bookmarks.compose.BookmarkRow
import com.example.ornet.ui.bookmarks.folderbookmarks.compose.state.FolderBookmarksUiState
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen

import ui.theme.Dimens

/**
 * Stateless screen. Each tap passes the tapped BookmarkEntity back to the caller, and the caller
 * decides what to do with it.
 */
@Composable
fun FolderBookmarksScreen(
    state: FolderBookmarksUiState,
    onBackClick: () -> Unit,
    onItemClick: (BookmarkEntity) -> Unit,
    onItemLongClick: (BookmarkEntity) -> Unit,
    onAddClick: () -> Unit,
) {
    // Read during composition because the navigation-bar insets getter is composable and cannot be
    // called inside the draw lambda below.
    val insets = WindowInsets.navigationBars
    // Captured as a local so the draw lambda paints with the colour from this composition, the
    // same one BottomActionsBar uses as its background.
    val cardColor = OrNetUi.cardBackground

    // drawBehind comes before systemBarsPadding, so it sees the full screen size including the
    // system bar areas. If the order were swapped, the painted strip would land inside the padded
    // content instead of under the navigation bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .drawBehind {
                // Paint the navigation bar area with the card color
                val bottomInset = insets.getBottom(this).toFloat()
                // With no bottom inset nothing is drawn. With a height of 2400 px and an inset of
                // 126 px, the rectangle covers y from 2274 to 2400 across the full width.
                if (bottomInset > 0f) {
                    drawRect(
                        color = cardColor,
                        topLeft = Offset(x = 0f, y = size.height - bottomInset),
                        size = Size(width = size.width, height = bottomInset)
                    )
                }
            }
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.screenHeaderBottomMargin)
            ) {
                BackButton(
                    onClick = onBackClick,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = OrNetUi.screenPadding, top = Dimens.screenTopMargin)
                        .testTag("folder_bookmarks_back")
                )

                // Centered title, clipped to one line with an ellipsis. The start and end padding
                // each reserve the header icon width plus two screen paddings, so the text stays
                // centered and never runs under the back button. For example, a 24 dp icon with 16
                // dp padding leaves 56 dp free on each side.
                Text(
                    text = state.folderName,
                    style = OrNetTextStyles.header,
                    color = OrNetUi.textColor,
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(
                            start = Dimens.headerIcon + (OrNetUi.screenPadding * 2),
                            end = Dimens.headerIcon + (OrNetUi.screenPadding * 2),
                            top = Dimens.screenTopMargin
                        )
                )
            }

            // weight(1f) makes the list fill the space between the header and the bottom bar. This
            // keeps the bar pinned to the bottom even when there are few or no items.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = OrNetUi.screenPadding)
                    .padding(top = dimen(com.sellalin.settingmodule.R.dimen.size_medium))
            ) {
                // Keying rows by id keeps each row's state tied to its bookmark when items move or
                // are removed, so ids must be unique within the list. contentType groups rows by
                // bookmarkType so compositions can be reused among rows of the same type. Every
                // row except the last shows a divider.
                itemsIndexed(
                    items = state.items,
                    key = { _, item -> item.id },
                    contentType = { _, item -> item.bookmarkType }
                ) { index, item ->
                    BookmarkRow(
                        entity = item,
                        showDivider = index != state.items.lastIndex,
                        onClick = { onItemClick(item) },
                        onLongClick = { onItemLongClick(item) },
                        modifier = Modifier.testTag("folder_bookmarks_row_${item.id}")
                    )
                }
            }

            BottomActionsBar(
                onAddClick = onAddClick
            )
        }

        // Overlaid on the outer Box rather than placed in the column, so showing the message never
        // shifts the layout. Visibility follows state.showEmpty alone, not the item count, and
        // fades in or out over 220 ms.
        AnimatedVisibility(
            visible = state.showEmpty,
            enter = fadeIn(animationSpec = tween(220)),
            exit = fadeOut(animationSpec = tween(220)),
            modifier = Modifier.align(Alignment.Center)
        ) {
            androidx.compose.material3.Text(
                text = stringResource(R.string._no_bookmarks_yet),
                style = OrNetTextStyles.subHeader,
                color = OrNetUi.textColor,
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Two equal-weight cells split by a divider image. Only the right cell is clickable and calls
 * onAddClick. The left folder icon has no click handler and is drawn at half alpha.
 */
@Composable
fun BottomActionsBar(
    onAddClick: () -> Unit
) {
    // Shared by both icons so they get the same vertical padding, which sets the height of the
    // bar.
    val iconModifier = Modifier.padding(vertical = dimen(com.sellalin.settingmodule.R.dimen.size_large))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(OrNetUi.cardBackground),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.icc_nav_folder),
                contentDescription = null,
                modifier = iconModifier,
                alpha = 0.5f
            )
        }

        // The divider keeps its intrinsic width; the two weighted cells split the rest of the row.
        Image(
            painter = painterResource(id = R.drawable.ic_line),
            contentDescription = null
        )

        Box(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onAddClick)
                .testTag("folder_bookmarks_action_add"),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.icc_nav_add_bookmark),
                contentDescription = null,
                modifier = iconModifier
            )
        }
    }
}

/**
 * Two sample bookmarks, "b1" and "b2", both in folder "f1".
 */
val previewItems = listOf(
    BookmarkEntity(
        id = "b1",
        url = "https://www.home-browser.example",
        title = "HomeBrowser",
        folderId = "f1"
    ),
    BookmarkEntity(
        id = "b2",
        url = "https://duckduckgo.com",
        title = "DuckDuckGo",
        folderId = "f1"
    )
)
