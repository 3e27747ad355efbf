/*
 * Runs the repository's pick-and-persist step and passes its Boolean result to onComplete.
 */
package com.example.ornet.ui.browser

internal suspend fun GeckoBrowserViewModel.pickAndPersistForConnect(onComplete: (Boolean) -> Unit) {
    onComplete(settingsRepository.pickAndPersistForConnect())
}
