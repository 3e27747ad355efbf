/*
 * Checks that the lockout-tries, lockout-duration and wipe-out screens each store the index passed
 * to select() as the matching checked index in PasscodePreferences. It also checks the auto-lock
 * screen. The test picks 3 minutes there and advances the paused main looper's clock, and the
 * screen finishes once exactly that idle time has passed since the last user interaction.
 */
package com.example.ornet.ui.browsertab.activities.passcode

import android.os.Looper
import com.example.ornet.ui.browsertab.activities.passcode.autolock.AutoLockActivity
import com.example.ornet.ui.browsertab.activities.passcode.lockout.LockoutActivity
import com.example.ornet.ui.browsertab.activities.passcode.lockoutduration.LockoutDurationActivity
import com.example.ornet.ui.browsertab.activities.passcode.wipeout.WipeOutDataActivity
import com.example.ornet.util.PasscodePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** PC6-PC9: each option screen stores its choice; the auto-lock choice closes the app after that idle time. */
@RunWith(RobolectricTestRunner::class)
class PasscodeOptionScreensTest {

    @Before
    fun setUp() {
        // Preferences are initialised before any option screen reads or writes them.
        PasscodePreferences.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun optionScreensStoreTheirChoice() {
        // Each screen stores the chosen index itself rather than a number of tries or seconds, as
        // the assertions below show.
        Robolectric.buildActivity(LockoutActivity::class.java).setup().get().select(3)
        Robolectric.buildActivity(LockoutDurationActivity::class.java).setup().get().select(2)
        Robolectric.buildActivity(WipeOutDataActivity::class.java).setup().get().select(1)
        assertEquals(3, PasscodePreferences.lockoutTriesCheckedIndex)
        assertEquals(2, PasscodePreferences.lockoutDurationCheckedIndex)
        assertEquals(1, PasscodePreferences.wipeOutDataCheckedIndex)
    }

    @Test
    fun autoLockClosesTheAppAfterTheChosenIdleTime() {
        val activity = Robolectric.buildActivity(AutoLockActivity::class.java).setup().get()
        activity.select(1) // 3 minutes
        // Marks the starting point of the idle time that the auto-lock measures.
        activity.onUserInteraction()
        // At 179 s the 3-minute (180 s) limit has not been reached, so the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179))
        assertFalse(activity.isFinishing)
        // One more second brings the total to 180 s, the timer fires, and the activity is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }
}
