/*
 * Function object that passes its Boolean argument straight to the activity's
 * setClearAllTabsOnExit.
 */
package com.example.ornet.ui.more.privacyandsecurity

class PrivacyAndSecurityClearAllTabsOnExit(
    private val activity: PrivacyAndSecurityActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.setClearAllTabsOnExit(p1)
    }
}
