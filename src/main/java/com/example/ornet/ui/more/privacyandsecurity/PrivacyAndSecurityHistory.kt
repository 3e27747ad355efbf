/*
 * Function object that passes its Boolean argument straight to the activity's setHistory.
 */
package com.example.ornet.ui.more.privacyandsecurity

class PrivacyAndSecurityHistory(
    private val activity: PrivacyAndSecurityActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.setHistory(p1)
    }
}
