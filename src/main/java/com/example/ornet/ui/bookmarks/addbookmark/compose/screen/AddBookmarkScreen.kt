/*
 * Draws the add-bookmark form from an AddBookmarkUiState and passes every user action out through
 * callbacks. Apart from animation progress it keeps no state of its own, so typing, saving,
 * selecting and expanding only show up once the caller sends a new state. From top to bottom it
 * shows a save/close header, the title and address form, a "locations" band, a toggle row with a
 * rotating arrow, and a divider. Below these, a scrollable area fades and expands the folder list
 * and the new-folder row in or out. The folder tick comes from comparing each folder id with
 * selectedFolderId.
 */
package com.example.ornet.ui.bookmarks.addbookmark.compose.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import com.example.ornet.R.drawable
import com.example.ornet.R.string
import com.example.ornet.ui.bookmarks.addbookmark.compose.state.AddBookmarkUiState
import com.example.ornet.ui.bookmarks.addbookmark.compose.state.BookmarkFolderItem
import com.example.ornet.ui.compose.SaveActionHeader
import com.example.ornet.ui.compose.TitleAddressForm
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import ui.theme.Dimens

/**
 * Sample state shared by both previews; folder "1" is selected, so the Research row shows its tick
 * once the list is expanded, and fields not listed keep their constructor defaults.
 */
private val previewState = AddBookmarkUiState(
    title = "Sample Site",
    address = "https://www.sample-site.example",
    saveEnabled = true,
    folders = listOf(
        BookmarkFolderItem(id = "1", name = "Research"),
        BookmarkFolderItem(id = "2", name = "News")
    ),
    selectedFolderId = "1"
)

/**
 * Stateless: each lambda is only forwarded, so the caller must apply the change, for example
 * flipping foldersExpanded in onFoldersToggle, or the screen will not react.
 */
@Composable
fun AddBookmarkScreen(
    state: AddBookmarkUiState,
    onSaveClick: () -> Unit,
    onCancelClick: () -> Unit,
    onTitleChange: (String) -> Unit,
    onAddressChange: (String) -> Unit,
    onFoldersToggle: () -> Unit,
    onNewFolderClick: () -> Unit,
    onFolderSelected: (String) -> Unit
) {
    // fillMaxSize plus systemBarsPadding keeps the content clear of the status and navigation
    // bars, and the background still fills the whole screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Two separate flags reach the header: saveEnabled comes straight from state, while
        // clickEnabled is false whenever state.saving is true.
        SaveActionHeader(
            title = stringResource(string.add_to_bookmarks),
            saveEnabled = state.saveEnabled,
            onSave = onSaveClick,
            onClose = onCancelClick,
            saveTestTag = "add_bookmark_save",
            clickEnabled = !state.saving
        )

        // faviconUrl is nullable; orEmpty turns null into an empty string because the form takes a
        // non-null logo URL.
        TitleAddressForm(
            titleText = state.title,
            addressText = state.address,
            logoUrl = state.faviconUrl.orEmpty(),
            onTitleChange = onTitleChange,
            onAddressChange = onAddressChange,
            logoBg = OrNetUi.cardBackground,
            lineColor = OrNetTheme.colors.dividerSecondary,
            testTagTitle = "add_bookmark_title",
            testTagAddress = "add_bookmark_address",
            testTagLogo = "add_bookmark_web_logo"
        )

        // Fixed-height band that labels the section below, with its text inset by the same
        // size_large_increased used across the rows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimen(R.dimen.size_large_increased))
                .height(dimen(R.dimen.size_extra_large_increased))
                .background(OrNetUi.cardBackground),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = stringResource(string.locations),
                modifier = Modifier.padding(start = dimen(R.dimen.size_large_increased)),
                style = OrNetTextStyles.description
            )
        }

        // Only reports the tap; the list opens or closes when the caller flips foldersExpanded in
        // the next state.
        BookmarksToggleRow(expanded = state.foldersExpanded, onClick = onFoldersToggle)

        // A hairline divider under the toggle row, with different start and end insets.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimen(R.dimen.size_control_medium),
                    end = dimen(R.dimen.size_large_increased)
                )
                .height(dimen(R.dimen.line_thinnest))
                .background(OrNetTheme.colors.dividerSecondary)
        )

        // weight(1f) gives this column all height left after the header, form and toggle row, so
        // only the folder area scrolls while the rest stays fixed; rememberScrollState keeps the
        // scroll offset across recompositions.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Enter and exit both run expand/shrink and fade together over 260 ms, so the list
            // opens and closes at the same speed.
            AnimatedVisibility(
                visible = state.foldersExpanded,
                enter = expandVertically(animationSpec = tween(260)) +
                    fadeIn(animationSpec = tween(260)),
                exit = shrinkVertically(animationSpec = tween(260)) +
                    fadeOut(animationSpec = tween(260))
            ) {
                // One row per folder; the currently selected folder shows a tick.
                Column {
                    // A row shows the tick only when its id equals selectedFolderId, so if no id
                    // matches, no tick shows, and if ids repeat, several rows are ticked and share
                    // a test tag.
                    state.folders.forEach { folder ->
                        FolderRow(
                            title = folder.name,
                            selected = folder.id == state.selectedFolderId,
                            testTag = "add_bookmark_folder_${folder.id}",
                            tickLabel = "add_bookmark_folder_tick_${folder.id}",
                            onClick = { onFolderSelected(folder.id) }
                        )
                    }
                }
            }

            // Shown or hidden by newFolderRowVisible alone, with no link to foldersExpanded, so
            // the caller decides whether it appears when the list is closed.
            AnimatedVisibility(
                visible = state.newFolderRowVisible,
                enter = expandVertically(animationSpec = tween(260)) +
                    fadeIn(animationSpec = tween(260)),
                exit = shrinkVertically(animationSpec = tween(260)) +
                    fadeOut(animationSpec = tween(260))
            ) {
                NewFolderRow(onClick = onNewFolderClick)
            }
        }
    }
}

/**
 * Header row that opens and closes the folder list; its arrow turns to match the expanded flag.
 */
@Composable
private fun BookmarksToggleRow(
    expanded: Boolean,
    onClick: () -> Unit
) {
    // Moves the arrow angle toward 180 degrees when expanded and back to 0 when collapsed over 220
    // ms; for example, a tap mid-animation starts the new target from the current angle.
    val arrowTurn by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(durationMillis = 220),
        label = "arrowTurn"
    )

    // padding comes before clickable, so the horizontal screen padding sits outside the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding, vertical = 0.dp)
            .clickable(onClick = onClick)
            .testTag("add_bookmark_bookmarks_row"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(drawable.icc_bookmark),
            contentDescription = null,
            modifier = Modifier.size(
                dimen(R.dimen.size_large_increased),
                dimen(R.dimen.size_extra_large)
            ),
            contentScale = ContentScale.Fit
        )
        Text(
            text = stringResource(string.bookmarks),
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = dimen(R.dimen.size_large_increased),
                    vertical = dimen(R.dimen.size_large)
                ),
            color = OrNetUi.textColor,
            style = OrNetTextStyles.rowTitle
        )
        // The rotation is applied in graphicsLayer, so it changes only how the arrow is drawn, not
        // its 20 dp layout size.
        Image(
            painter = painterResource(drawable.icc_arrow_down),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer { rotationZ = arrowTurn },
            contentScale = ContentScale.Inside
        )
    }
}

/**
 * One selectable folder line; the whole column, including the spacer and divider, responds to the
 * tap and carries the test tag.
 */
@Composable
private fun FolderRow(
    title: String,
    selected: Boolean,
    testTag: String,
    tickLabel: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTag(testTag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The large start padding indents folders under the toggle row; the divider inset
            // below adds this same padding to the other sizes.
            Image(
                painter = painterResource(drawable.icc_folder),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = dimen(R.dimen.size_extra_extra_extra_large))
                    .size(Dimens.rowLeadingIcon)
            )
            // weight(1f) lets the title take the free width, pushing the tick slot to the row end.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = dimen(R.dimen.size_large_increased),
                        vertical = dimen(R.dimen.size_large)
                    ),
                color = OrNetUi.textColor,
                style = OrNetTextStyles.rowTitle
            )
            // The slot keeps its size even when unselected, so titles do not shift as the
            // selection changes.
            TickSlot(visible = selected, label = tickLabel)
        }

        // Space between the row content and the divider beneath it.
        Spacer(Modifier.height(dimen(R.dimen.size_large)))

        // Divider starts where the folder title text begins.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimen(R.dimen.size_extra_extra_extra_large) +
                        dimen(R.dimen.size_extra_large) +
                        dimen(R.dimen.size_large_increased),
                    end = dimen(R.dimen.size_large_increased)
                )
                .height(dimen(R.dimen.line_thinnest))
                .background(OrNetTheme.colors.divider)
        )
    }
}

/**
 * Tap target for creating a folder; like the toggle row, its click area excludes the horizontal
 * screen padding.
 */
@Composable
private fun NewFolderRow(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding, vertical = 0.dp)
            .clickable(onClick = onClick)
            .testTag("add_bookmark_new_folder_row"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(drawable.icc_addfolder),
            contentDescription = null,
            modifier = Modifier.size(Dimens.rowLeadingIcon),
            contentScale = ContentScale.Fit
        )
        // Same title padding and style as the folder rows, so the new-folder label lines up with
        // them.
        Text(
            text = stringResource(string.new_folder),
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = dimen(R.dimen.size_large_increased),
                    vertical = dimen(R.dimen.size_large)
                ),
            color = OrNetUi.textColor,
            style = OrNetTextStyles.rowTitle
        )
    }
}

// Fixed-size slot so the row layout stays the same whether or not the tick is shown.
@Composable
private fun TickSlot(
    visible: Boolean,
    label: String
) {
    // Fixed width and height with centred content hold space whether or not the tick is drawn.
    Box(
        modifier = Modifier
            .padding(end = OrNetUi.screenPadding)
            .size(dimen(R.dimen.size_large), dimen(R.dimen.size_medium_increased)),
        contentAlignment = Alignment.Center
    ) {
        // A short 180 ms fade, without any size change, is used so the box size stays fixed during
        // the transition.
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(animationSpec = tween(180)),
            exit = fadeOut(animationSpec = tween(180))
        ) {
            // The per-folder label is passed through so each tick can be found separately.
            TickIcon(label = label)
        }
    }
}

/**
 * Collapsed preview: previewState leaves foldersExpanded at its default, so the folder rows only
 * show if that default is true.
 */
@Preview(name = "AddBookmarkScreen - Closed", showBackground = true)
@Composable
private fun AddBookmarkScreenPreviewClosed() {
    OrNetTheme {
        AddBookmarkScreen(
            state = previewState,
            onSaveClick = {},
            onCancelClick = {},
            onTitleChange = {},
            onAddressChange = {},
            onFoldersToggle = {},
            onNewFolderClick = {},
            onFolderSelected = {}
        )
    }
}

/**
 * Expanded preview: copy keeps every other sample field and only turns foldersExpanded on, so the
 * two folder rows and Research's tick appear.
 */
@Preview(name = "AddBookmarkScreen - Expanded", showBackground = true)
@Composable
private fun AddBookmarkScreenPreviewExpanded() {
    OrNetTheme {
        AddBookmarkScreen(
            state = previewState.copy(foldersExpanded = true),
            onSaveClick = {},
            onCancelClick = {},
            onTitleChange = {},
            onAddressChange = {},
            onFoldersToggle = {},
            onNewFolderClick = {},
            onFolderSelected = {}
        )
    }
}
