/*
 * Function object that passes its Boolean argument straight to the activity's setFingerprinting.
 */
package com.example.ornet.ui.more.privacyandsecurity

class PrivacyAndSecurityFingerprinting(
    private val activity: PrivacyAndSecurityActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.setFingerprinting(p1)
    }
}
