/*
 * Suspends on password entry and finishes the activity only when the manager returns true.
 */
package com.example.ornet.ui.browsertab.activities.passcode.systempasscode

suspend fun SystemPasscodeActivity.runPasswordAuthMethod()
{


    if(passcodeManager.openPasswordAuthMethod(this,this)) finish()
}
