/*
 * Resets the server selection to the free tier in the view model scope; the call returns before
 * the reset finishes.
 */
package com.example.ornet.ui.more

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SettingsViewModel.selectFreeRandomServerOnLogOut() {
    viewModelScope.launch {
        settingsRepository.resetToFreeTierSelection()
    }
}
