/*
 * Robolectric test of the system passcode lock. With a secure keyguard and passcode type 0,
 * opening the activity starts the device-credential confirmation. The back button leaves the
 * activity open, and only a RESULT_OK reply for that prompt makes it finish.
 */
package com.example.ornet.ui.browsertab.activities.passcode.systempasscode

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Looper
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

/** PC5: the lock asks for the device credential, back cannot pass it, the credential does. */
@RunWith(RobolectricTestRunner::class)
class SystemPasscodeActivityTest {

    @Test
    fun asksForTheDeviceCredentialAndUnlocksOnlyWhenPassed() {
        val context = RuntimeEnvironment.getApplication()
        PasscodePreferences.init(context)
        PasscodePreferences.passcodeType = 0
        // The shadowed keyguard reports a secure device, so there is a device credential to
        // confirm.
        shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(true)

        val activity = Robolectric.buildActivity(SystemPasscodeActivity::class.java).setup().get()
        val prompt = shadowOf(activity).nextStartedActivityForResult.intent
        // Cutting at _WITH_USER accepts either form of the action:
        // android.app.action.CONFIRM_DEVICE_CREDENTIAL_WITH_USER compares equal to the plain one.
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", prompt.action?.substringBefore("_WITH_USER"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        // Passing the device credential unlocks.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, null)
        // Work posted while the result is handled runs before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
