package com.example.ornet.ui.browsertab.activities.passcode.applocked

/** What the lock screen offers: a running countdown, or another try once it has run out. */
enum class LockAction {
    COUNTING_DOWN,
    TRY_AGAIN,
}
