/*
 * Posts the repository's current settings snapshot to chooseSearchEngine; later changes aren't
 * forwarded by this call.
 */
package com.example.ornet.ui.browser

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun GeckoBrowserViewModel.getAllSearchEngine() {
    viewModelScope.launch {
        val orNetSettings = settingsRepository.orNetSettings.value
        chooseSearchEngine.postValue(orNetSettings)
    }
}
