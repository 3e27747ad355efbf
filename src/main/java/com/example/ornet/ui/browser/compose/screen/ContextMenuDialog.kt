/*
 * Builds the body of a context menu dialog in Compose: a title row, optionally led by an icon,
 * then one divider and one clickable text row per action. ContextMenuDialogContent lays out the
 * rows and delegates the icon to ContextMenuIcon. ContextMenuIcon hosts a platform image view and
 * fills it through ImageUtil.showImage, or draws a plain placeholder box in inspection mode.
 * ContextMenuPreviewBody feeds the content sample actions and a URL title.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle

/** Context menu content: a title row with an optional icon, followed by the actions. */
@Composable
fun ContextMenuDialogContent(
    title: String,
    iconName: String?,
    actions: List<ContextMenuAction>,
    showIcon: Boolean = true,
) {
    // One spacing value serves as the column's vertical padding, the title row's padding and the
    // gap between icon and title.
    val gap = dimen(R.dimen.size_medium)
    val rowPadding = gap

    // The vertical scroll lets a long action list scroll instead of being clipped when the
    // dialog's height is limited.
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(vertical = gap),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(rowPadding),
            horizontalArrangement = Arrangement.spacedBy(gap),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With showIcon false the title stands alone and iconName is ignored; with showIcon
            // true the icon slot is laid out even when iconName is null.
            if (showIcon) {
                ContextMenuIcon(iconName = iconName)
            }
            // Three lines with an ellipsis keep a long title, such as a full URL, from pushing the
            // actions down.
            Text(
                text = title,
                modifier = Modifier.testTag("context_menu_title"),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.onSurface,
                style =
                    phoneTextStyle(
                        R.dimen.body_medium_text_size,
                        MaterialTheme.typography.titleSmall,
                    ),
            )
        }

        // Every action gets a divider above it. Only the first one, between the title and the
        // actions, spans the full width. Later ones are inset by the same horizontal padding as
        // the action text, so with three actions only one divider runs edge to edge.
        actions.forEachIndexed { index, action ->
            val divideInset = if (index == 0) 0.dp else dimen(R.dimen.size_large_increased)
            HorizontalDivider(modifier = Modifier.padding(horizontal = divideInset))
            // clickable comes before padding in the chain, so the whole padded full-width row
            // responds to taps, not just the text.
            Text(
                text = action.label,
                modifier =
                    Modifier.fillMaxWidth()
                        .testTag(action.tag)
                        .clickable(onClick = action.onClick)
                        .padding(horizontal = dimen(R.dimen.size_large_increased), vertical = dimen(R.dimen.size_medium)),
                color = MaterialTheme.colorScheme.onSurface,
                style = phoneTextStyle(R.dimen.body_large_text_size, MaterialTheme.typography.bodyLarge),
            )
        }
    }
}

/**
 * The icon has a fixed box whose width comes from size_extra_extra_extra_large and whose height
 * comes from size_extra_large_increased.
 */
@Composable
fun ContextMenuIcon(iconName: String?) {
    val modifier =
        Modifier.size(
            dimen(R.dimen.size_extra_extra_extra_large),
            dimen(R.dimen.size_extra_large_increased),
        )
    // Views can't be rendered in inspection mode, so show a placeholder box instead.
    if (LocalInspectionMode.current) {
        Box(
            modifier =
                modifier.background(MaterialTheme.colorScheme.surfaceVariant),
        )
        // Returning here keeps AndroidView out of the composition entirely while inspecting.
        return
    }
    // factory creates the image view once; update runs after creation and on later recompositions,
    // so a changed iconName is loaded into the same view.
    AndroidView(
        modifier = modifier,
        factory = { context -> appCompatImageView(context) },
        update = { view ->
            ImageUtil.showImage(iconName = iconName, target = view)
        },
    )
}

/**
 * Seven no-op sample actions and a null iconName; under inspection the icon shows as the
 * placeholder box.
 */
@Composable
private fun ContextMenuPreviewBody() {
    val actions =
        listOf(
            ContextMenuAction("Copy Link", "context_menu_copy_link") {},
            ContextMenuAction("Share Link", "context_menu_share_link") {},
            ContextMenuAction("Share Image", "context_menu_share_image") {},
            ContextMenuAction("Preview Image", "context_menu_preview_image") {},
            ContextMenuAction("Open Image in New Tab", "context_menu_open_image_new_tab") {},
            ContextMenuAction("Save Image", "context_menu_save_image") {},
            ContextMenuAction("Copy Image", "context_menu_copy_image") {},
        )
    ContextMenuDialogContent(
        title = "https://example.com/photo.png",
        iconName = null,
        actions = actions,
        showIcon = true,
    )
}
