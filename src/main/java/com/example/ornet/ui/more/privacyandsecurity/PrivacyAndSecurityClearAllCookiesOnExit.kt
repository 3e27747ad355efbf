/*
 * Function object that passes its Boolean argument straight to the activity's
 * setClearAllCookiesOnExit.
 */
package com.example.ornet.ui.more.privacyandsecurity

class PrivacyAndSecurityClearAllCookiesOnExit(
    private val activity: PrivacyAndSecurityActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.setClearAllCookiesOnExit(p1)
    }
}
