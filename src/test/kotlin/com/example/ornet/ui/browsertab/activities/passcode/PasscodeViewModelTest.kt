/*
 * Checks which hub rows PasscodeViewModel shows for each passcode type, and which label resources
 * it picks for the stored lockout indexes. The state changes only when refresh() re-reads
 * PasscodePreferences, except after setLockInBackground. That call writes the preference and
 * updates the state at once.
 */
package com.example.ornet.ui.browsertab.activities.passcode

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

/** PC1, the passcode hub: which rows a passcode opens and the labels of the stored choices. */
@RunWith(RobolectricTestRunner::class)
class PasscodeViewModelTest {

    @Before
    fun setUp() {
        PasscodePreferences.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun rowsFollowThePasscodeTypeAndLockoutChoice() {
        val viewModel = PasscodeViewModel()
        viewModel.refresh()
        // With no passcode stored, none of the lock rows are shown.
        assertFalse(viewModel.state.value.showLockRows)

        // The system passcode has no wrong tries of its own to count.
        PasscodePreferences.passcodeType = 0
        viewModel.refresh()
        assertTrue(viewModel.state.value.showLockRows)
        assertFalse(viewModel.state.value.showLockoutRow)

        // The indexes map to labels as asserted below: tries index 2 gives "after 4 tries",
        // duration index 3 gives "120 seconds", and wipe index 1 gives "after 3 lockouts".
        PasscodePreferences.passcodeType = 1
        PasscodePreferences.lockoutTriesCheckedIndex = 2
        PasscodePreferences.lockoutDurationCheckedIndex = 3
        PasscodePreferences.wipeOutDataCheckedIndex = 1
        viewModel.refresh()
        val state = viewModel.state.value
        // With a custom PIN, both the lockout row and its detail rows appear.
        assertTrue(state.showLockoutRow && state.showLockoutDetailRows)
        assertEquals(R.string.after_4_tries, state.lockoutLabelRes)
        assertEquals(R.string._120_seconds, state.lockoutDurationLabelRes)
        assertEquals(R.string.after_3_lockouts, state.wipeOutDataLabelRes)

        // No refresh() follows, so the state change comes from setLockInBackground itself.
        viewModel.setLockInBackground(true)
        assertTrue(PasscodePreferences.getIsLockInBackgroundEnabled())
        assertTrue(viewModel.state.value.lockInBackground)
    }
}
