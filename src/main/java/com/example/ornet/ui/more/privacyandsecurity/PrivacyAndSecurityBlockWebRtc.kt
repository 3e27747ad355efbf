/*
 * Function object that passes its Boolean argument straight to the activity's setBlockWebRtc.
 */
package com.example.ornet.ui.more.privacyandsecurity

class PrivacyAndSecurityBlockWebRtc(
    private val activity: PrivacyAndSecurityActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.setBlockWebRtc(p1)
    }
}
