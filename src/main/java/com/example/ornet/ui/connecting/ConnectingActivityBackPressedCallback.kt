/*
 * Sends back presses to the activity's onBackPressed handler.
 */
package com.example.ornet.ui.connecting

import androidx.activity.OnBackPressedCallback

class ConnectingActivityBackPressedCallback(private val activity: ConnectingActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.onBackPressed()
    }
}
