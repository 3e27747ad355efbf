/*
 * Suspends on the manager's biometric prompt, then either finishes the activity or falls back to
 * its password method.
 */
package com.example.ornet.ui.browsertab.activities.passcode.systempasscode

suspend fun SystemPasscodeActivity.runBiometricAuthMethod()
{
    // A result matching neither branch leaves the activity open, since there is no else branch.
    when (passcodeManager.openBiometricAuthMethod(this,this))
    {
        passcodeManager.AUTHENTICATION_SUCCESSFUL -> finish()
        passcodeManager.AUTHENTICATION_BY_PASSCODE -> openPasswordAuthMethod()
    }

}
