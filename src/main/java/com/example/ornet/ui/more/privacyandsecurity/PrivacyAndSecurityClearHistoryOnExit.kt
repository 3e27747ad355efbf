/*
 * Function object that passes its Boolean argument straight to the activity's
 * setClearHistoryOnExit.
 */
package com.example.ornet.ui.more.privacyandsecurity

class PrivacyAndSecurityClearHistoryOnExit(
    private val activity: PrivacyAndSecurityActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.setClearHistoryOnExit(p1)
    }
}
