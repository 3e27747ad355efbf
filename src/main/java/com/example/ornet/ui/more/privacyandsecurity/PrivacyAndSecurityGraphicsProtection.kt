/*
 * Function object that passes its Boolean argument straight to the activity's
 * setGraphicsProtection.
 */
package com.example.ornet.ui.more.privacyandsecurity

class PrivacyAndSecurityGraphicsProtection(
    private val activity: PrivacyAndSecurityActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.setGraphicsProtection(p1)
    }
}
