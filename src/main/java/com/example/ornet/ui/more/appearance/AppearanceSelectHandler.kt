/*
 * Forwards a chosen appearance mode number straight to AppearanceActivity.select.
 */
package com.example.ornet.ui.more.appearance

class AppearanceSelectHandler(
    private val activity: AppearanceActivity,
) : (Int) -> Unit {

    override fun invoke(modeRadio: Int) {
        activity.select(modeRadio)
    }
}
