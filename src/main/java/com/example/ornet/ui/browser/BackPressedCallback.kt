/*
 * Back callback, enabled from construction, that forwards every back press to the activity's
 * onBackPressedHandle.
 */
package com.example.ornet.ui.browser

import androidx.activity.OnBackPressedCallback

class BackPressedCallback(private val activity: GeckoBrowserActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.onBackPressedHandle()
    }
}
