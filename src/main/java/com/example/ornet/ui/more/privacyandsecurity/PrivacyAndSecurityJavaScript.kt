/*
 * Function object that passes its Boolean argument straight to the activity's setJavaScript.
 */
package com.example.ornet.ui.more.privacyandsecurity

class PrivacyAndSecurityJavaScript(
    private val activity: PrivacyAndSecurityActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.setJavaScript(p1)
    }
}
