package com.example.ornet.ui.browser.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.ornet.R
import com.example.ornet.ui.compose.OptionMenuAction
import com.example.ornet.ui.compose.OptionMenuSheet

/**
 * Shows a five-entry option sheet for a news link. The entries are open, open in new tab, open
 * in background tab, copy link and share link, each with its own test tag.
 */
@Composable
fun NewsOptionMenuSheet(
    onOpen: () -> Unit,
    onOpenInNewTab: () -> Unit,
    onOpenInBackgroundTab: () -> Unit,
    onCopyLink: () -> Unit,
    onShareLink: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Label strings are resolved in this composition, so they follow the current locale on
    // recomposition.
    OptionMenuSheet(
        listOf(
            OptionMenuAction(R.drawable.icc_open, stringResource(R.string.open), "news_menu_open", onOpen),
            OptionMenuAction(R.drawable.ic_new_tab, stringResource(R.string.open_in_new_tab), "news_menu_new_tab", onOpenInNewTab),
            OptionMenuAction(R.drawable.ic_new_tab, stringResource(R.string.open_link_in_background_tab), "news_menu_background_tab", onOpenInBackgroundTab),
            OptionMenuAction(R.drawable.icc_copy, stringResource(R.string.copy_link), "news_menu_copy_link", onCopyLink),
            OptionMenuAction(R.drawable.ic_share, stringResource(R.string.share_link), "news_menu_share_link", onShareLink),
        )
    )
}
