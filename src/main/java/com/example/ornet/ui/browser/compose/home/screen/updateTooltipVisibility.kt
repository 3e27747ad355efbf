/*
 * Shows or dismisses a Material 3 tooltip to match a visibility flag, suspending while the state
 * changes.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun updateTooltipVisibility(visible: Boolean, state: TooltipState) {
    if (visible) state.show() else state.dismiss()
}
