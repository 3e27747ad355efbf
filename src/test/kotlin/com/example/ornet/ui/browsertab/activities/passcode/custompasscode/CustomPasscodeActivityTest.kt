/*
 * Drives CustomPasscodeActivity through the creation, change, unlock and removal of a six-digit
 * PIN, typing digits with onDigit. Boolean intent extras select the mode. Wrong tries in unlock
 * mode hand over to LockActivity once the chosen number of tries is reached, and increase the
 * lockout count in PasscodePreferences. Reaching the chosen number of lockouts wipes the app's
 * data down to one tab and resets that count. A right PIN also resets the count.
 */
package com.example.ornet.ui.browsertab.activities.passcode.custompasscode

import android.content.Intent
import android.os.Looper
import com.example.ornet.application.AppHost
import com.example.ornet.application.OrNetApplication
import com.example.ornet.ui.browsertab.activities.passcode.applocked.LockActivity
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
import kotlinx.coroutines.runBlocking

/** PC3 and PC4: the custom PIN is created, changed and checked; wrong tries lock out and, in the end, wipe. */
@RunWith(RobolectricTestRunner::class)
class CustomPasscodeActivityTest {

    @Before
    fun setUp() {
        PasscodePreferences.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Every name given becomes an extra with the value true. Calling it with no names opens the
     * screen in its plain create mode.
     */
    private fun open(vararg extras: String): CustomPasscodeActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomPasscodeActivity::class.java)
        extras.forEach { intent.putExtra(it, true) }
        return Robolectric.buildActivity(CustomPasscodeActivity::class.java, intent).setup().get()
    }

    /**
     * Each character becomes its digit by subtracting '0', so '5' gives 5. After the sixth digit,
     * 300 ms of main-looper time lets the screen handle the entry before the next PIN is typed.
     */
    private fun CustomPasscodeActivity.type(pin: String) {
        pin.forEach { onDigit(it - '0') }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun newPinIsStoredOnlyWhenConfirmed() {
        val activity = open()
        // A PIN followed by a different confirmation stores nothing, so the type stays -1.
        activity.type("123456")
        activity.type("654321")
        assertEquals(-1, PasscodePreferences.passcodeType)
        // A second attempt with a matching confirmation stores the PIN, sets the type to 1 and
        // closes the screen.
        activity.type("123456")
        activity.type("123456")
        assertEquals("123456", PasscodePreferences.getCustomPasscode())
        assertEquals(1, PasscodePreferences.passcodeType)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun changingThePinNeedsTheOldOne() {
        PasscodePreferences.setCustomPasscode("111111")
        PasscodePreferences.passcodeType = 1
        val activity = open("SHOULD_UNLOCK", "CHANGE_CUSTOM_PASSCODE")
        // Three wrong entries of the old PIN leave the stored PIN unchanged.
        activity.type("222222")
        activity.type("222222")
        activity.type("222222")
        assertEquals("111111", PasscodePreferences.getCustomPasscode())
        // Only the correct old PIN moves on to choosing a new one, which must also be confirmed.
        activity.type("111111")
        activity.type("333333")
        activity.type("333333")
        assertEquals("333333", PasscodePreferences.getCustomPasscode())
    }

    @Test
    fun wrongTriesLockOutAndTheLastLockoutWipes() {
        PasscodePreferences.setCustomPasscode("111111")
        PasscodePreferences.passcodeType = 1
        // Tries index 1 allows 3 wrong tries, wipe index 1 wipes after 3 lockouts, and one lockout
        // is counted already.
        PasscodePreferences.lockoutTriesCheckedIndex = 1 // 3 tries
        PasscodePreferences.wipeOutDataCheckedIndex = 1 // after 3 lockouts
        PasscodePreferences.wrongLockoutTries = 1
        var activity = open("SHOULD_UNLOCK")
        activity.type("000000")
        activity.type("000000")
        assertFalse(activity.isFinishing)
        // The third wrong try opens the lock-out screen, closes this one and raises the lockout
        // count from 1 to 2.
        activity.type("000000")
        assertEquals(LockActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        assertEquals(2, PasscodePreferences.wrongLockoutTries)

        val tabs = (RuntimeEnvironment.getApplication() as OrNetApplication).tabsRepository
        // Two extra tabs make the wipe's reset to a single tab observable.
        runBlocking { repeat(2) { tabs.createNewTab() } }
        activity = open("SHOULD_UNLOCK")
        // Three more wrong tries bring the count to the third lockout, which triggers the wipe.
        repeat(3) { activity.type("000000") }
        // The third lockout wipes the data, leaving one fresh tab, and starts the count again.
        assertEquals(0, PasscodePreferences.wrongLockoutTries)
        // The wipe finishes asynchronously, so the tab count is polled until it reaches 1.
        AppHost.waitUntil { runBlocking { tabs.getTabsCount() } == 1 }
        assertEquals(1, runBlocking { tabs.getTabsCount() })
    }

    @Test
    fun theRightPinUnlocksAndRemoveClearsTheLock() {
        PasscodePreferences.setCustomPasscode("111111")
        PasscodePreferences.passcodeType = 1
        // Two lockouts are already counted, and the right PIN resets the count to 0.
        PasscodePreferences.wrongLockoutTries = 2
        val activity = open("SHOULD_UNLOCK")
        activity.type("111111")
        assertTrue(activity.isFinishing)
        assertEquals(0, PasscodePreferences.wrongLockoutTries)

        // In remove mode, the right PIN clears the passcode type and the stored PIN.
        open("SHOULD_UNLOCK", "REMOVE_CUSTOM_PASSCODE").type("111111")
        assertEquals(-1, PasscodePreferences.passcodeType)
        assertEquals("", PasscodePreferences.getCustomPasscode())
    }
}
