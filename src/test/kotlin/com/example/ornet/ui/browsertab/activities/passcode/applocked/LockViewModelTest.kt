/*
 * Checks LockViewModel's countdown over Robolectric's paused main looper. The chosen lockout
 * duration is read from PasscodePreferences. Each state pairs an action with the seconds left: the
 * countdown state becomes TRY_AGAIN with 0 seconds once the full duration has passed.
 */
package com.example.ornet.ui.browsertab.activities.passcode.applocked

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.example.ornet.util.PasscodePreferences
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** PC4's lock-out screen: the countdown runs for the chosen duration, then offers another try. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LockViewModelTest {

    @Before
    fun setUp() {
        PasscodePreferences.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun countdownLastsTheChosenDurationThenOffersTryAgain() {
        PasscodePreferences.lockoutDurationCheckedIndex = 1 // 30 seconds
        val viewModel = LockViewModel()
        shadowOf(Looper.getMainLooper()).idle()
        // Duration index 1 starts the count at 30 seconds.
        assertEquals(LockUiState(LockAction.COUNTING_DOWN, 30L), viewModel.state.value)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29_500))
        // At 29.5 s the display still shows 1 second left. The remaining half second brings the
        // elapsed time to the full 30 s.
        assertEquals(LockUiState(LockAction.COUNTING_DOWN, 1L), viewModel.state.value)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(LockUiState(LockAction.TRY_AGAIN, 0L), viewModel.state.value)
    }

    @Test
    fun durationNeverOffersTryAgainAtOnce() {
        // Index 0 has no wait, so the first state after idling is already TRY_AGAIN.
        PasscodePreferences.lockoutDurationCheckedIndex = 0
        val viewModel = LockViewModel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LockAction.TRY_AGAIN, viewModel.state.value.action)
    }
}
