/*
 * Draws one row of a bookmark list: a leading icon tile, a single-line title and, for plain
 * bookmarks, a single-line URL beneath it, with the whole row answering tap and long press.
 * BookmarkRow lays out the content and can overlay a divider along its bottom edge. IconTile picks
 * between a favicon letter tile for bookmarks and the icc_folder drawable on a card background for
 * any other type. Both functions test bookmarkType the same way, so a row's subtitle and its icon
 * always agree.
 */
package com.example.ornet.ui.bookmarks.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.sellalin.settingmodule.R.dimen as dimenRes
import com.example.ornet.R.drawable as drawableRes
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.ui.bookmarks.utils.BookmarkType
import com.example.ornet.ui.compose.FaviconLetterTile
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen

import java.util.Locale

/**
 * The divider is drawn only when the caller passes showDivider as true; the row never decides this
 * itself.
 */
@Composable
fun BookmarkRow(
    entity: BookmarkEntity,
    showDivider: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer Box carries the click handlers so the full row width, padding included, responds.
    // It also lets the divider sit over the row's bottom edge without adding height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick,
            ),
    ) {
        // Top and bottom padding use different dimens, so the content is not vertically centred
        // within the row.
        Row(
            modifier = Modifier
                .padding(
                    top = dimen(dimenRes.size_medium),
                    bottom = dimen(dimenRes.size_extra_small_increased),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconTile(entity = entity)
            // weight(1f) gives the text column whatever width the tile leaves, so a long title
            // ellipsizes instead of pushing past the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimen(dimenRes.size_large_increased)),
            ) {
                Text(
                    text = entity.title,
                    style = OrNetTextStyles.rowTitle,
                    color = OrNetUi.textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Only the Bookmark type shows a URL line. A null url still renders an empty Text,
                // which keeps the line's height.
                if (entity.bookmarkType == BookmarkType.Bookmark) {
                    Text(
                        text = entity.url ?: "",
                        style = OrNetTextStyles.description,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }

        if (showDivider) {
            // The start padding is the tile width plus the column's start padding, so the divider
            // begins exactly where the title text begins.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(
                        start = dimen(dimenRes.size_extra_extra_large_increased) +
                            dimen(dimenRes.size_large_increased),
                    )
                    .height(dimen(dimenRes.line_thinnest))
                    .background(OrNetTheme.colors.divider),
            )
        }
    }
}

@Composable
fun IconTile(entity: BookmarkEntity) {
    // Both branches use this one size, so bookmark and non-bookmark tiles line up in the list.
    val size = dimen(dimenRes.size_extra_extra_large_increased)

    if (entity.bookmarkType == BookmarkType.Bookmark) {
        // Trimming stops leading whitespace from becoming the tile letter. An empty title passes
        // an empty letter.
        val title = entity.title.trim()
        // Non-empty titles are reduced to their upper-cased first letter
        val letter = if (title.isNotEmpty()) title.uppercase(Locale.ROOT).substring(0, 1) else title
        FaviconLetterTile(
            url = entity.url.orEmpty(),
            letter = letter,
            size = size,
        )
    } else {
        // Any bookmarkType other than Bookmark falls into this branch.
        Box(
            modifier = Modifier
                .size(size)
                .clip(OrNetUi.cornerShape)
                .background(OrNetUi.cardBackground),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription marks the image as decorative. Width and height come from
            // different dimens, and ContentScale.Fit keeps the drawable's aspect ratio inside that
            // box.
            Image(
                painter = painterResource(drawableRes.icc_folder),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        dimen(dimenRes.size_extra_large_increased),
                        dimen(dimenRes.size_extra_large),
                    )
                    .clip(CircleShape),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
