/*
 * Pairs a context menu entry's label and tag with its click handler.
 */
package com.example.ornet.ui.browser.compose.screen

data class ContextMenuAction(
    val label: String,
    val tag: String,
    val onClick: () -> Unit,
)
