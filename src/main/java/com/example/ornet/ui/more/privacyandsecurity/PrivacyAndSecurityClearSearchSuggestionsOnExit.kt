/*
 * Function object that passes its Boolean argument straight to the activity's
 * setClearSearchSuggestionsOnExit setter.
 */
package com.example.ornet.ui.more.privacyandsecurity

class PrivacyAndSecurityClearSearchSuggestionsOnExit(
    private val activity: PrivacyAndSecurityActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.setClearSearchSuggestionsOnExit(p1)
    }
}
