/*
 * Forwards the desktop site switch's new value to GeneralActivity.setDesktopSite unchanged.
 */
package com.example.ornet.ui.more.general

class GeneralDesktopSiteHandler(
    private val activity: GeneralActivity,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        activity.setDesktopSite(checked)
    }
}
