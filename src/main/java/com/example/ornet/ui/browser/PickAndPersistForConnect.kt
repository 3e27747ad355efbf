/*
 * Runs the repository's connect pick-and-persist step and reports its success to onComplete.
 */
package com.example.ornet.ui.browser

suspend fun GeckoBrowserViewModel.pickAndPersistForConnect(onComplete: (Boolean) -> Unit) {
    val success = settingsRepository.pickAndPersistForConnect()
    onComplete(success)
}
