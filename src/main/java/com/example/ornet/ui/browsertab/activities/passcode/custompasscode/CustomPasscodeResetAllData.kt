/*
 * Hands the view model's reset to the repository that wipes all app data.
 */
package com.example.ornet.ui.browsertab.activities.passcode.custompasscode

suspend fun CustomPasscodeViewModel.runResetAllData() {
    dataWipeOutRepository.resetAllAppData()
}
