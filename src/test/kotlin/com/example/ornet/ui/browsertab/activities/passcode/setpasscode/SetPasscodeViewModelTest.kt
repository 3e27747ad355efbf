/*
 * Checks SetPasscodeViewModel, built from a SavedStateHandle and a context, on a device whose
 * secure state is set through the shadowed KeyguardManager. On a secure device, the system
 * passcode is preselected, can be confirmed, and is then removed through the device credential.
 * Without a device lock, only a custom PIN is offered, whatever the saved choice says. With a
 * custom PIN stored, removal goes through the custom keypad. refresh() re-reads
 * PasscodePreferences after changes the view model did not make itself.
 */
package com.example.ornet.ui.browsertab.activities.passcode.setpasscode

import android.app.KeyguardManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.example.ornet.R
import com.example.ornet.util.PasscodePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** PC2: choosing the system passcode or a custom PIN, and the check that removing it asks for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SetPasscodeViewModelTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        PasscodePreferences.init(context)
    }

    /**
     * Sets the shadow keyguard's secure flag, which the view model reads when it builds its state.
     */
    private fun deviceSecure(secure: Boolean) =
        shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(secure)

    @Test
    fun systemPasscodeIsSetThenRemovedThroughTheDeviceCredential() {
        deviceSecure(true)
        // With an empty saved state and a secure device, the system passcode is preselected and
        // Done is shown.
        val viewModel = SetPasscodeViewModel(SavedStateHandle(), context)
        assertTrue(viewModel.state.value.systemSelected)
        assertTrue(viewModel.state.value.showDone)

        // refresh() lets the state show the stored type, with a removal heading and no change row.
        viewModel.confirmSystemPasscode()
        viewModel.refresh()
        assertEquals(0, PasscodePreferences.passcodeType)
        assertEquals(R.string.remove_passcode, viewModel.state.value.headingRes)
        assertTrue(viewModel.state.value.showRemovePasscode)
        assertFalse(viewModel.state.value.showChangePasscode)
        // Removing a system passcode goes through the device's own credential check.
        assertEquals(RemoveRoute.DEVICE_CREDENTIAL, viewModel.removeRoute())

        // Once the device credential succeeds, the type goes back to -1.
        viewModel.onSystemPasscodeRemoved()
        assertEquals(-1, PasscodePreferences.passcodeType)
    }

    @Test
    fun withoutADeviceLockOnlyTheCustomPinIsOffered() {
        deviceSecure(false)
        val viewModel = SetPasscodeViewModel(SavedStateHandle(mapOf("system_selected" to true)), context)
        // A saved choice of the system passcode is ignored when the device cannot check it.
        assertFalse(viewModel.state.value.systemSelected)
        assertTrue(viewModel.state.value.showCreatePasscode)
        // The system row is disabled, not just left unselected, so a custom PIN is the only
        // choice.
        assertFalse(viewModel.state.value.systemRowEnabled)

        // Stored directly in the preferences, so refresh() is needed before the state offers
        // change and removal through the custom keypad.
        PasscodePreferences.setCustomPasscode("123456")
        PasscodePreferences.passcodeType = 1
        viewModel.refresh()
        assertTrue(viewModel.state.value.showChangePasscode)
        assertEquals(RemoveRoute.CUSTOM_KEYPAD, viewModel.removeRoute())
    }
}
