/*
 * Holds one search overlay row's text, label resource, focus and enabled flags, and its click and
 * dismiss callbacks, and draws the row by calling SearchOverlayRow with them.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable

class SearchOverlayRowContent(
    private val text: String,
    private val labelRes: Int,
    private val focused: Boolean,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val mask: Int
) {
    @Composable
    operator fun invoke() {
        SearchOverlayRow(
            text,
            labelRes,
            focused,
            enabled,
            onClick,
            onDismiss,
        )
    }
}
