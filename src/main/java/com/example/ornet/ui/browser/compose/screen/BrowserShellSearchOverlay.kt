/*
 * Copies whether the search overlay is visible into sheetCoversPage, waiting 250 ms before showing
 * it but clearing it at once on hide.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.runtime.MutableState

import com.example.ornet.ui.browser.compose.state.BrowserShellState

import kotlinx.coroutines.delay

internal suspend fun updateSearchOverlayCoverage(
    state: BrowserShellState,
    sheetCoversPage: MutableState<Boolean>,
) {
    if (state.searchOverlayVisible) {
        delay(250)
    }
    // Visibility is read again after the delay, so an overlay hidden meanwhile leaves the flag
    // false.
    sheetCoversPage.value = state.searchOverlayVisible
}
