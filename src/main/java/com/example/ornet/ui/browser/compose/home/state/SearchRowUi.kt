/*
 * Sealed to two row kinds, suggestion text or history title, so when-expressions stay exhaustive.
 */
package com.example.ornet.ui.browser.compose.home.state

import androidx.compose.runtime.Stable

@Stable
sealed interface SearchRowUi {
    @Stable data class Suggestion(val text: String) : SearchRowUi
    @Stable data class History(val title: String) : SearchRowUi
}
