/*
 * Builds two popup browser menus as Compose cards, plus the scale-and-fade transitions that show
 * and hide them. TabOptionMenu and SiteSettingsMenu both put their rows inside MenuCard, a
 * width-capped, shadowed, scrollable column. Each row passes its click to a lambda from the caller
 * and carries a test tag. SiteSettingsMenu reads TabOptionMenuUiState to pick the site-mode icon
 * and label and to enable or dim single rows. The four transition values pair each menu with a
 * fixed TransformOrigin, so a menu grows from and shrinks into one corner.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import com.example.ornet.R.drawable
import com.example.ornet.R.string
import com.example.ornet.ui.browser.compose.state.TabOptionMenuUiState
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import ui.theme.Dimens

/**
 * Upper bound only: MenuCard applies widthIn before fillMaxWidth, so a 400dp-wide slot gives a
 * 322dp card, while a 280dp slot gives a 280dp card.
 */
private val MENU_MAX_WIDTH = 322.dp

// The tab option menu grows from the bottom-end corner, the site settings menu from the top-start corner.
val TabOptionMenuEnter = menuEnter(TransformOrigin(1f, 1f))
val TabOptionMenuExit = menuExit(TransformOrigin(1f, 1f))
val SiteSettingsMenuEnter = menuEnter(TransformOrigin(0f, 0f))
val SiteSettingsMenuExit = menuExit(TransformOrigin(0f, 0f))

/**
 * Takes no state, so every row here uses MenuRow's default enabled = true and is always clickable.
 * Dividers split the rows into new-tab, clear-data, library and settings groups.
 */
@Composable
fun TabOptionMenu(
    onNewTab: () -> Unit,
    onNewPrivateTab: () -> Unit,
    onBookmarks: () -> Unit,
    onClearData: () -> Unit,
    onHistory: () -> Unit,
    onDownloads: () -> Unit,
    onSettingsEvent: () -> Unit,
    onHelp: () -> Unit,
) {
    MenuCard {
        // The top row shows the two new-tab actions side by side instead of as one full-width row.
        NewTabRow(onNewTab, onNewPrivateTab)
        MenuDivider()
        MenuRow(drawable.icc_clear_data, string.clear_data, onClearData, "menu_clear_data")
        MenuDivider()
        MenuRow(drawable.icc_bookmarks_small, string.bookmarks, onBookmarks, "menu_bookmarks")
        MenuRow(drawable.icc_history, string.history, onHistory, "menu_history")
        MenuRow(drawable.icc_downloads, string.downloads, onDownloads, "menu_downloads")
        MenuDivider()
        MenuRow(drawable.settings, string.more, onSettingsEvent, "menu_settings")
        MenuRow(drawable.icc_help, string.help, onHelp, "menu_help")
    }
}

@Composable
fun SiteSettingsMenu(
    state: TabOptionMenuUiState,
    onSiteMode: () -> Unit,
    onAddBookmark: () -> Unit,
    onAddFavourite: () -> Unit,
    onFinder: () -> Unit,
    onScreenshot: () -> Unit,
    onShare: () -> Unit,
    onSearchEngine: () -> Unit,
    onCloseTab: () -> Unit,
) {
    MenuCard {
        // With showDesktopSite true the row shows the desktop icon and label, otherwise the mobile
        // ones. Both choices read the same flag, so icon and label always match.
        val siteModeIcon = if (state.showDesktopSite) drawable.icc_desktop_site else drawable.icc_mobile_site
        val siteModeLabel = if (state.showDesktopSite) string.desktop_site else string.mobile_site
        MenuRow(siteModeIcon, siteModeLabel, onSiteMode, "menu_site_mode", state.siteModeEnabled)
        MenuRow(
            drawable.icc_add_bookmark,
            string.add_bookmark,
            onAddBookmark,
            "menu_add_bookmark",
            state.addBookmarkEnabled,
        )
        // Enabled by the same addBookmarkEnabled flag as the bookmark row above, so the two rows
        // enable and dim together.
        MenuRow(
            drawable.icc_add_favorite,
            string.add_favourite,
            onAddFavourite,
            "menu_add_favourite",
            state.addBookmarkEnabled,
        )
        MenuRow(drawable.find_in_page, string.finder, onFinder, "menu_finder", state.finderEnabled)
        MenuRow(
            drawable.icc_screenshot,
            string.capture_screenshot,
            onScreenshot,
            "menu_screenshot",
            state.screenshotEnabled,
        )
        MenuDivider()
        MenuRow(drawable.icc_share, string.share, onShare, "menu_share", state.shareEnabled)
        // Passes no enabled argument, so this row stays clickable whatever the state holds.
        MenuRow(drawable.icc_search_engine, string.search_engine, onSearchEngine, "menu_search_engine")
        MenuRow(drawable.icc_close_tab, string.close_tab, onCloseTab, "menu_close_tab", state.closeTabEnabled)
    }
}

/**
 * The modifiers apply in order: the width cap and fill, then the card-shaped shadow, then the
 * background, then scrolling. The scroll sits innermost, so the contents scroll inside the
 * shadowed card when they are taller than the space given. The content lambda runs in ColumnScope,
 * which lets callers use weight and alignment modifiers on their rows.
 */
@Composable
private fun MenuCard(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .widthIn(max = MENU_MAX_WIDTH)
            .fillMaxWidth()
            .shadow(OrNetUi.floatingElevation, OrNetUi.cardShape)
            .background(color = OrNetUi.cardBackground)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

@Composable
private fun NewTabRow(
    onNewTab: () -> Unit,
    onNewPrivateTab: () -> Unit,
) {
    // Each child gets weight 0.5f, so the two actions split the row's width evenly, whatever their
    // label lengths.
    androidx.compose.foundation.layout.Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimen(R.dimen.size_large_increased)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        StackedAction(
            icon = drawable.icc_plus_popup,
            label = string._new,
            onClick = onNewTab,
            tag = "menu_new_tab",
            modifier = Modifier.weight(0.5f),
        )
        StackedAction(
            icon = drawable.ic_private,
            label = string.private_text,
            onClick = onNewPrivateTab,
            tag = "menu_private_tab",
            modifier = Modifier.weight(0.5f),
        )
    }
}

/**
 * The caller's modifier heads the chain, so the weight from NewTabRow applies before the tag and
 * click handling. The whole column, icon and label together, is one tap target.
 */
@Composable
private fun StackedAction(
    icon: Int,
    label: Int,
    onClick: () -> Unit,
    tag: String,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .testTag(tag)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
            )
            Text(
                text = stringResource(label),
                color = OrNetUi.textColor,
                style = phoneTextStyle(R.dimen.body_medium_text_size),
            )
        },
    )
}

/**
 * The horizontal padding comes before height and background, so the thin line is inset from both
 * card edges instead of running edge to edge.
 */
@Composable
private fun MenuDivider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimen(R.dimen.size_large_increased))
            .height(dimen(R.dimen.line_thinnest))
            .background(OrNetTheme.colors.divider),
    )
}

/**
 * icon and label are resource ids that go to painterResource and stringResource. When enabled is
 * false, clickable ignores taps and alpha 0.5f halves the opacity of the whole row, icon and text
 * included.
 */
@Composable
private fun MenuRow(
    icon: Int,
    label: Int,
    onClick: () -> Unit,
    tag: String,
    enabled: Boolean = true,
) {
    androidx.compose.foundation.layout.Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(tag)
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.5f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = OrNetUi.screenPadding)
                .size(Dimens.menuIcon),
        )
        // The row only wraps its content, so the text's top and bottom padding set the height of
        // the tap target.
        Text(
            text = stringResource(label),
            modifier = Modifier
                .padding(
                    start = dimen(R.dimen.size_large_increased),
                    top = dimen(R.dimen.size_large),
                    bottom = dimen(R.dimen.size_large),
                ),
            color = OrNetUi.textColor,
            style = phoneTextStyle(R.dimen.body_large_text_size),
        )
    }
}

/**
 * Renders TabOptionMenu with no-op callbacks, so its layout can be viewed without any browser
 * actions wired up.
 */
@Composable
private fun TabOptionMenuPreviewBody() {
    TabOptionMenu(
        onNewTab = {},
        onNewPrivateTab = {},
        onBookmarks = {},
        onClearData = {},
        onHistory = {},
        onDownloads = {},
        onSettingsEvent = {},
        onHelp = {},
    )
}

/**
 * The + runs both parts at once: the card scales from 85% to full size over 180ms, while the
 * linear fade finishes at 90ms. So the card is fully opaque about halfway through the growth.
 */
private fun menuEnter(transformOrigin: TransformOrigin): EnterTransition =
    scaleIn(
        animationSpec = tween(
            durationMillis = 180,
            easing = OrNetUi.emphasizedDecelerate,
        ),
        initialScale = 0.85f,
        transformOrigin = transformOrigin,
    ) + fadeIn(
        animationSpec = tween(
            durationMillis = 90,
            easing = LinearEasing,
        ),
    )

/**
 * Both parts take 120ms, so the card reaches 90% scale just as it becomes invisible. The exit is
 * shorter than the 180ms enter.
 */
private fun menuExit(transformOrigin: TransformOrigin): ExitTransition =
    scaleOut(
        animationSpec = tween(
            durationMillis = 120,
            easing = OrNetUi.emphasizedAccelerate,
        ),
        targetScale = 0.9f,
        transformOrigin = transformOrigin,
    ) + fadeOut(
        animationSpec = tween(
            durationMillis = 120,
            easing = LinearEasing,
        ),
    )
