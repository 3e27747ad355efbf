/*
 * Holds page-load progress fraction and whether changes to it animate.
 */
package com.example.ornet.ui.browser.compose.state

data class PageProgressUiState(
    val fraction: Float = 0f,
    val animated: Boolean = true
)
