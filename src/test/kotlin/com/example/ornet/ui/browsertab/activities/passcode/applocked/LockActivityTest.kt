/*
 * Checks LockActivity, the lock-out screen. While it is shown, LockActivity.isAppLocked() reports
 * true, and the back press does not close it. tryAgain() starts CustomPasscodeActivity with
 * SHOULD_UNLOCK set to true and clears the locked flag.
 */
package com.example.ornet.ui.browsertab.activities.passcode.applocked

import android.os.Looper
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeActivity
import com.example.ornet.util.PasscodePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** PC4's lock-out screen: it reports the app locked, back keeps it, and it hands back to the PIN screen. */
@RunWith(RobolectricTestRunner::class)
class LockActivityTest {

    @Test
    fun locksUntilTheUserTriesAgain() {
        PasscodePreferences.init(RuntimeEnvironment.getApplication())
        // Duration index 0 means no wait, so try-again is offered at once.
        PasscodePreferences.lockoutDurationCheckedIndex = 0
        val controller = Robolectric.buildActivity(LockActivity::class.java).setup()
        val activity = controller.get()
        assertTrue(LockActivity.isAppLocked())
        // Back is consumed, and the screen stays open because isFinishing remains false.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        // Lets the countdown state settle to try-again before tryAgain() is called.
        shadowOf(Looper.getMainLooper()).idle()
        activity.tryAgain()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CustomPasscodeActivity::class.java.name, next.component?.className)
        // The PIN screen is opened in unlock mode, and the app is no longer reported as locked.
        assertTrue(next.getBooleanExtra("SHOULD_UNLOCK", false))
        assertFalse(LockActivity.isAppLocked())
    }
}
