/*
 * Checks PasscodeManager against the shadowed KeyguardManager: the reported availability of
 * authentication follows whether the device is secure. It also sets the system passcode with both
 * lock toggles on, then checks that resetPasscodeSettings turns the type back to -1, meaning no
 * passcode, and switches both toggles off.
 */
package com.example.ornet.ui.browsertab.activities.passcode

import android.app.KeyguardManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.example.ornet.util.PasscodePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The device side of the lock: a system passcode needs a secure device, and is dropped without one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasscodeManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun systemPasscodeNeedsADeviceLockAndIsResetWithout() {
        // PasscodePreferences has to be initialised with a context before any of its values are
        // read or written.
        PasscodePreferences.init(context)
        val manager = PasscodeManager()
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The shadow's device-secure flag is what checkAuthenticationMethodsAvailable is checked
        // against, first true and then false.
        shadowOf(keyguard).setIsDeviceSecure(true)
        assertTrue(manager.checkAuthenticationMethodsAvailable(context))
        shadowOf(keyguard).setIsDeviceSecure(false)
        assertFalse(manager.checkAuthenticationMethodsAvailable(context))

        // Each setting is moved away from its reset value first, so each assertion after the reset
        // shows a real change.
        PasscodePreferences.passcodeType = 0
        PasscodePreferences.isLockInBackgroundEnabled(true)
        PasscodePreferences.isTouchOrFaceIdEnabled(true)
        manager.resetPasscodeSettings()
        assertEquals(-1, PasscodePreferences.passcodeType)
        assertFalse(PasscodePreferences.getIsLockInBackgroundEnabled())
        assertFalse(PasscodePreferences.getIsTouchOrFaceIdEnabled())
    }
}
