/*
 * Renders a list of downloads as Jetpack Compose UI. DownloadsScreen lays out a pinned header and
 * a lazy list built from DownloadsUiState.items, and fades an empty-state banner over them when
 * showEmpty is set. Each entry becomes a DownloadRow made of three parts: a FileTile, two text
 * lines whose status line is chosen and formatted from DownloadRowState, totalBytes and progress,
 * and a StatusSlot. FileTile uses fileTypeOf to decide between a Glide-loaded image or video frame
 * and a fixed drawable. The only state held here is Compose animation and remember values, and
 * every tap goes back to the caller through the per-item callbacks.
 */
package com.example.ornet.ui.downloads.compose.screen

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView

import com.sellalin.settingmodule.R as SettingR
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.ornet.R
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.EmptyStateBanner
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.downloads.compose.state.DownloadItemUi
import com.example.ornet.ui.downloads.compose.state.DownloadRowState
import com.example.ornet.ui.downloads.compose.state.DownloadsUiState

import kotlin.math.roundToInt

import ui.theme.Dimens

/**
 * Shared by fileTypeOf and FileTile, so the type string one returns always matches what the other
 * compares against.
 */
private const val TYPE_IMAGE = "image"
private const val TYPE_VIDEO = "video"

/**
 * Colour of the determinate ring that StatusSlot draws around the pause icon while a row is
 * IN_PROGRESS.
 */
val ProgressRingColor = Color(0xFFDE97FD)

/**
 * Four sample rows, one for each of the COMPLETED, IN_PROGRESS, PAUSED and FAILED states. Only the
 * in-progress row passes a sixth argument, 42, which is the progress that row's status text and
 * ring are derived from.
 */
val previewItems = listOf(
    DownloadItemUi(1, "report.pdf", "/downloads/report.pdf", 2_400_000L, DownloadRowState.COMPLETED),
    DownloadItemUi(2, "music.mp3", "/downloads/music.mp3", 5_100_000L, DownloadRowState.IN_PROGRESS, 42),
    DownloadItemUi(3, "archive.zip", "/downloads/archive.zip", 900_000L, DownloadRowState.PAUSED),
    DownloadItemUi(4, "notes.txt", "/downloads/notes.txt", 12_000L, DownloadRowState.FAILED),
)

/**
 * Downloads screen: a themed background, a header pinned above an independently
 * scrolling list, and a pinned close button.
 */
@Composable
fun DownloadsScreen(
    state: DownloadsUiState,
    onClose: () -> Unit,
    onItemClick: (DownloadItemUi) -> Unit,
    onItemLongClick: (DownloadItemUi) -> Unit,
    onShareClick: (DownloadItemUi) -> Unit,
    onStartClick: (DownloadItemUi) -> Unit,
    onResumeClick: (DownloadItemUi) -> Unit,
    onPauseClick: (DownloadItemUi) -> Unit,
) {
    // The outer Box holds the header-and-list Column and the empty banner as siblings. The banner
    // is declared later, so it draws on top of the list and is centred in the whole screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The list below scrolls on its own, so the header stays pinned
            // regardless of item count.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.screenHeaderBottomMargin),
            ) {
                Text(
                    text = stringResource(R.string.downloads),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = Dimens.screenTopMargin),
                    color = OrNetUi.textColor,
                    style = OrNetTextStyles.header,
                )
                CloseButton(
                    onClick = onClose,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = Dimens.screenTopMargin, end = OrNetUi.screenPadding),
                )
            }

            // weight(1f) gives the list all the height left under the header. The list therefore
            // scrolls inside that space instead of pushing the header off screen.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = dimen(SettingR.dimen.size_large))
                    .padding(top = dimen(SettingR.dimen.size_large_increased)),
            ) {
                // Item ids are used as LazyColumn keys, so they must be unique within state.items,
                // because Compose rejects duplicate keys. Keys also keep each row's remembered
                // state, such as its file type, with the same item when the list reorders.
                itemsIndexed(
                    items = state.items,
                    key = { _, item -> item.id },
                ) { index, item ->
                    DownloadRow(
                        item = item,
                        showDivider = index != state.items.lastIndex,
                        onClick = { onItemClick(item) },
                        onLongClick = { onItemLongClick(item) },
                        onShareClick = { onShareClick(item) },
                        onStartClick = { onStartClick(item) },
                        onResumeClick = { onResumeClick(item) },
                        onPauseClick = { onPauseClick(item) },
                        modifier = Modifier.testTag("download_row_${item.id}"),
                    )
                }
            }
        }

        // Visibility depends only on state.showEmpty, not on whether items is empty. The caller
        // must keep the two consistent, or the banner can fade in over rows.
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.Center),
            visible = state.showEmpty,
            enter = fadeIn(tween(220)),
            exit = fadeOut(tween(220)),
        ) {
            EmptyStateBanner(
                iconId = R.drawable.ic_downloading,
                title = stringResource(R.string.downloads_empty_title),
                description = stringResource(R.string.downloads_empty_description),
            )
        }
    }
}

/**
 * A two-line download row: the leading file tile, the file name with its size/status,
 * and a trailing status slot that transforms to match the row state (share, or a
 * pause / start / resume control with a progress ring).
 */
@Composable
fun DownloadRow(
    item: DownloadItemUi,
    showDivider: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onShareClick: () -> Unit,
    onStartClick: () -> Unit,
    onResumeClick: () -> Unit,
    onPauseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row handles tap and long press. StatusSlot's own clickable sits inside it, so taps
    // on the trailing control go to that control and not to onClick.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick,
            ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimen(SettingR.dimen.size_large)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FileTile(item)

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimen(SettingR.dimen.size_large_increased)),
            ) {
                Text(
                    text = item.fileName,
                    style = OrNetTextStyles.rowTitle,
                    color = OrNetUi.textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The status text is chosen per state. Only COMPLETED and IN_PROGRESS compute
                // sizes, and the other states use fixed strings.
                val statusText = when (item.state) {
                    DownloadRowState.STARTED -> stringResource(R.string.download_started)
                    DownloadRowState.PAUSED -> stringResource(R.string.download_paused)
                    DownloadRowState.COMPLETED -> {
                        // Sizes are divided by 1024 twice to get MB. Below 1 MB the MB figure is
                        // multiplied by 1024 for KB, so 900_000 bytes gives 0.858 MB and shows
                        // "878.91" KB.
                        var size = item.totalBytes / 1024.0 / 1024.0
                        var unit = stringResource(R.string.mb)
                        if (size < 1.0) {
                            size *= 1024.0
                            unit = stringResource(R.string.kb)
                        }
                        // String.format uses the default locale, so the two-decimal figure may
                        // show a comma separator on some devices.
                        stringResource(R.string.download_size_text, "%.2f".format(size), unit)
                    }

                    DownloadRowState.IDLE -> stringResource(R.string.download_file_status)
                    DownloadRowState.IN_PROGRESS -> {
                        // The total is converted to MB and later rounded to a whole number. For
                        // 5_100_000 bytes that is 4.864 MB, shown as 5, and any file under 0.5 MB
                        // shows a total of 0.
                        val size = item.totalBytes / 1024.0 / 1024.0
                        // The downloaded amount is progress percent times the MB total, and
                        // progress is not clamped here. With progress 42 that is 0.42 × 4.864 =
                        // 2.04 MB. With progress 10 it is 0.486 MB, which falls below 1 and is
                        // shown as 498.06 KB. The total keeps its MB unit either way.
                        var downloaded = item.progress / 100.0 * size
                        var unit = stringResource(R.string.mb)
                        if (downloaded < 1.0) {
                            downloaded *= 1024.0
                            unit = stringResource(R.string.kb)
                        }
                        stringResource(
                            R.string.download_progress_text,
                            "%.2f".format(downloaded),
                            unit,
                            size.roundToInt(),
                        )
                    }

                    DownloadRowState.FAILED -> stringResource(R.string.download_failed)
                }
                Text(
                    text = statusText,
                    style = OrNetTextStyles.description,
                    color = when (item.state) {
                        // Only FAILED and PAUSED get their own text colours. Every other state
                        // uses the normal text colour.
                        DownloadRowState.FAILED -> OrNetTheme.colors.redText
                        DownloadRowState.PAUSED -> OrNetTheme.colors.warningText
                        else -> OrNetUi.textColor
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            StatusSlot(
                item = item,
                onShareClick = onShareClick,
                onStartClick = onStartClick,
                onResumeClick = onResumeClick,
                onPauseClick = onPauseClick,
            )
        }

        // The divider is always laid out, and on the last row it is only painted transparent.
        // Every row therefore keeps the same height.
        Spacer(modifier = Modifier.height(dimen(SettingR.dimen.size_small)))
        // The row divider is indented to sit under the file name — past the file
        // tile — and ends part-way across, not running to the full screen width.
        val dividerStart = dimen(SettingR.dimen.size_control_small) + dimen(SettingR.dimen.size_large_increased)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dividerStart,
                    end = dimen(SettingR.dimen.size_large_increased),
                )
                .height(dimen(SettingR.dimen.line_thinnest))
                .background(if (showDivider) OrNetTheme.colors.divider else Color.Transparent),
        )
    }
}

/** Rounded leading tile showing the file-type icon or an image/video thumbnail. */
@Composable
fun FileTile(item: DownloadItemUi) {
    // The type is derived from the name alone and is recomputed only when fileName changes, not on
    // every recomposition.
    val type = remember(item.fileName) { fileTypeOf(item.fileName) }
    // RoundedCornerShape(20) takes a percentage, so each corner is rounded to 20% of the tile's
    // size.
    Box(
        modifier = Modifier
            .size(dimen(SettingR.dimen.size_control_small))
            .clip(RoundedCornerShape(20)),
        contentAlignment = Alignment.Center,
    ) {
        when (type) {
            TYPE_IMAGE, TYPE_VIDEO -> {
                // Images and videos need Glide, which loads into an Android ImageView. The view is
                // created once by factory, and the load is done in update against the current
                // filePath.
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { context ->
                        AppCompatImageView(context).apply {
                            setBackgroundColor(context.getColor(R.color.null_color))
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    },
                    update = { view ->
                        try {
                            if (type == TYPE_VIDEO) {
                                // Glide's frame option takes a time in microseconds, so the
                                // thumbnail is the frame 10,000 µs, or 10 ms, into the video.
                                Glide.with(view)
                                    .setDefaultRequestOptions(RequestOptions().frame(10000))
                                    .load(item.filePath)
                                    .into(view)
                            } else {
                                Glide.with(view)
                                    .load(item.filePath)
                                    .into(view)
                            }
                        } catch (_: Exception) {
                            // Only exceptions thrown while starting the load land here. A load
                            // that fails later, after into() has returned, does not reach this
                            // fallback.
                            view.setImageResource(item.placeholderRes)
                        }
                    },
                )
            }

            else -> Image(
                painter = painterResource(
                    when (type) {
                        "pdf" -> R.drawable.ic_pdf
                        "doc" -> R.drawable.ic_world
                        "ppt" -> R.drawable.ic_ppt
                        "audio" -> R.drawable.ic_audio
                        "txt" -> R.drawable.ic_text_file_placeholder
                        "archive" -> R.drawable.ic_zip
                        else -> R.drawable.ic_file_incomplete
                    },
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // The play badge is declared after the thumbnail in the same centred Box, so it is drawn
        // over the frame for videos only.
        if (type == TYPE_VIDEO) {
            Image(
                painter = painterResource(R.drawable.ic_play),
                contentDescription = null,
                modifier = Modifier.size(dimen(SettingR.dimen.size_large_increased)),
            )
        }
    }
}

/**
 * The trailing status slot. Transforms with a crossfade on state change —
 * completed rows show a share icon, in-progress rows show a determinate ring
 * around the pause icon.
 */
@Composable
fun StatusSlot(
    item: DownloadItemUi,
    onShareClick: () -> Unit,
    onStartClick: () -> Unit,
    onResumeClick: () -> Unit,
    onPauseClick: () -> Unit,
) {
    // The slot has a fixed size so the text column beside it keeps the same width whichever
    // control is showing.
    Box(
        modifier = Modifier.size(dimen(SettingR.dimen.size_extra_large_increased)),
    ) {
        // Crossfade is keyed on item.state, and the content switches on its own state parameter.
        // During the 220 ms fade, the outgoing control keeps the old state's icon and click
        // handler.
        Crossfade(
            targetState = item.state,
            animationSpec = tween(220),
            label = "download status slot",
        ) { state ->
            when (state) {
                // The ring is drawn after the pause icon and fills the same box, so it surrounds
                // the icon. Of the two states that show the pause control, only IN_PROGRESS has
                // the ring; STARTED shows the bare icon.
                DownloadRowState.IN_PROGRESS -> Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    SlotIcon(R.drawable.ic_downloading, onPauseClick, "download_slot_pause")
                    val progressAnimDuration =
                        integerResource(R.integer.downloading_progress_duration)
                    // Progress is clamped to 0 to 100 before being scaled to 0 to 1, so 150 draws
                    // a full ring and -5 an empty one. The animation starts at its first target,
                    // so a newly shown row does not sweep up from zero. Later changes move
                    // linearly over the downloading_progress_duration resource.
                    val progress by animateFloatAsState(
                        targetValue = (item.progress.coerceIn(0, 100)) / 100F,
                        animationSpec = tween(
                            durationMillis = progressAnimDuration,
                            easing = LinearEasing,
                        ),
                        label = "downloading progress",
                    )
                    CircularProgressIndicator(
                        color = ProgressRingColor,
                        progress = { progress },
                        modifier = Modifier.fillMaxSize(),
                        strokeWidth = dimen(SettingR.dimen.line_thinner),
                    )
                }

                // PAUSED and IDLE share the play icon but call different callbacks: resume for
                // paused and start for idle.
                DownloadRowState.PAUSED -> SlotIcon(R.drawable.ic_play, onResumeClick, "download_slot_resume")
                // FAILED and IDLE both call onStartClick with the same test tag, and they differ
                // only in icon.
                DownloadRowState.FAILED -> SlotIcon(R.drawable.ic_download, onStartClick, "download_slot_start")
                DownloadRowState.IDLE -> SlotIcon(R.drawable.ic_play, onStartClick, "download_slot_start")
                DownloadRowState.STARTED -> SlotIcon(R.drawable.ic_downloading, onPauseClick, "download_slot_pause")
                DownloadRowState.COMPLETED -> SlotIcon(
                    tag = "download_slot_share",
                    onClick = onShareClick,
                    icon = R.drawable.ic_share,
                )
            }
        }
    }
}

/**
 * A full-size clickable icon. The tag lets UI tests find the control for a given state, and there
 * is no content description.
 */
@Composable
fun SlotIcon(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    tag: String,
) {
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = onClick)
            .testTag(tag),
    )
}

/**
 * The type comes from the text after the last dot, lowercased, so "Photo.JPG" gives "image". A
 * name with no dot is used whole, so "README" becomes "readme" and maps to "other". A name ending
 * in a dot gives an empty extension, which also maps to "other".
 */
fun fileTypeOf(fileName: String): String {
    // Several extensions fold into one type that FileTile switches on; csv and rtf, for example,
    // return "ppt". The video and image groups return the shared constants so FileTile's media
    // branch recognises them.
    return when (fileName.substringAfterLast('.').lowercase()) {
        "pdf" -> "pdf"
        "doc", "docx" -> "doc"
        "xls", "xlsx" -> "xlx"
        "ppt", "pptx", "csv", "rtf" -> "ppt"
        "txt" -> "txt"
        "mp3", "wav", "ogg", "flac", "aac", "m4a", "amr", "wma", "opus" -> "audio"
        "mp4", "mov", "avi", "mkv", "webm", "flv", "wmv", "m4v", "3gp" -> TYPE_VIDEO
        "zip", "rar", "7z", "tar", "gz" -> "archive"
        "png", "jpg", "jpeg", "webp", "gif", "bmp", "heif", "heic", "tiff" -> TYPE_IMAGE
        else -> "other"
    }
}
