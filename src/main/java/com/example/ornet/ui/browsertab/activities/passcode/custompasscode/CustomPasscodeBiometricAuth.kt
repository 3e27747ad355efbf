/*
 * Runs biometric authentication; only a successful result goes on to unlock, remove or change the
 * passcode, and any other result does nothing.
 */
package com.example.ornet.ui.browsertab.activities.passcode.custompasscode

suspend fun CustomPasscodeActivity.runBiometricAuth() {
    when (passcodeManager.openBiometricAuthMethod(this, this)) {
        passcodeManager.AUTHENTICATION_SUCCESSFUL -> {
            unlockOrRemoveOrChangePasscode()
        }
    }
}
