package com.example.ornet.ui.browsertab.activities.passcode.setpasscode

/** The check a user passes before the stored passcode is removed. */
enum class RemoveRoute {
    CUSTOM_KEYPAD,
    BIOMETRIC,
    DEVICE_CREDENTIAL,
}
