/*
 * Function object that passes its Boolean argument straight to the activity's setClearCacheOnExit.
 */
package com.example.ornet.ui.more.privacyandsecurity

class PrivacyAndSecurityClearCacheOnExit(
    private val activity: PrivacyAndSecurityActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.setClearCacheOnExit(p1)
    }
}
