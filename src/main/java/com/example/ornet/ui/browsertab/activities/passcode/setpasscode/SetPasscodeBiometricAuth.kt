/*
 * Runs biometric authentication: success removes the passcode, the passcode fallback switches to
 * password authentication, and any other result does nothing.
 */
package com.example.ornet.ui.browsertab.activities.passcode.setpasscode

suspend fun SetPasscodeActivity.runBiometricAuth() {
    when (passcodeManager.openBiometricAuthMethod(this, this)) {
        passcodeManager.AUTHENTICATION_SUCCESSFUL -> {
            onRemoved()
        }

        passcodeManager.AUTHENTICATION_BY_PASSCODE -> {
            authenticateByPassword()
        }
    }
}
