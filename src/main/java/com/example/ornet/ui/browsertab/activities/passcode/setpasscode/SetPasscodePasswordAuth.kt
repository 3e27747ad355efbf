/*
 * Asks for password authentication and removes the passcode only when it succeeds.
 */
package com.example.ornet.ui.browsertab.activities.passcode.setpasscode

suspend fun SetPasscodeActivity.runPasswordAuth() {
    val result = passcodeManager.openPasswordAuthMethod(
        this,
        this
    )
    if (result.not())
        return

    onRemoved()
}
