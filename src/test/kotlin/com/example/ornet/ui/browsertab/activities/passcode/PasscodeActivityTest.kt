/*
 * Checks that the passcode hub's rows open the screens for setting the passcode and for lockout.
 * The test sets passcodeType to 1, which is the value the custom-PIN tests store once a PIN is
 * confirmed. It then starts the hub through the Screens helpers and taps each row by its visible
 * text. After each tap it compares the class of the started activity. Screens.reset() runs after
 * the test to clear shared state.
 */
package com.example.ornet.ui.browsertab.activities.passcode

import com.example.ornet.R
import com.example.ornet.ui.browsertab.activities.passcode.lockout.LockoutActivity
import com.example.ornet.ui.browsertab.activities.passcode.setpasscode.SetPasscodeActivity
import com.example.ornet.ui.more.Screens
import com.example.ornet.ui.more.Screens.app
import com.example.ornet.ui.more.Screens.nextStarted
import com.example.ornet.ui.more.Screens.start
import com.example.ornet.ui.more.Screens.tapText
import com.example.ornet.util.PasscodePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PC1: the passcode hub opens setting the passcode and, with a custom PIN set, the number of tries before a lockout. */
@RunWith(RobolectricTestRunner::class)
class PasscodeActivityTest {

    @After
    fun tearDown() = Screens.reset()

    @Test
    fun hubOpensTheSetPasscodeAndLockoutScreens() {
        // The lockout row is offered only for a custom PIN. With the system passcode, value 0, the
        // hub hides it.
        PasscodePreferences.passcodeType = 1
        val screen = start(PasscodeActivity::class.java)
        tapText(screen, app.getString(R.string.set_passcode))
        // The started intent's component names the activity the tap launched.
        assertEquals(SetPasscodeActivity::class.java.name, nextStarted()?.component?.className)
        tapText(screen, app.getString(R.string.lockout))
        assertEquals(LockoutActivity::class.java.name, nextStarted()?.component?.className)
    }
}
