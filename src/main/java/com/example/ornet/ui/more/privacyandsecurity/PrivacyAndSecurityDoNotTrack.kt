/*
 * Function object that passes its Boolean argument straight to the activity's setDoNotTrack.
 */
package com.example.ornet.ui.more.privacyandsecurity

class PrivacyAndSecurityDoNotTrack(
    private val activity: PrivacyAndSecurityActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.setDoNotTrack(p1)
    }
}
