/*
 * Logs the user out through the repository in the view model scope and ignores the completion
 * callback.
 */
package com.example.ornet.ui.more

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SettingsViewModel.logOut() {
    viewModelScope.launch {
        userRepository.logOut({ _, _ -> })
    }
}
