package com.example.ornet.ui.browsertab.activities.passcode.applocked

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlin.ranges.coerceIn

/**
 * Ticks once per second while lockout is active, until the display action flips to TRY_AGAIN.
 */
suspend fun LockViewModel.countdownLoop(endsAt: Long) {
    while (true) {
        val now = SystemClock.elapsedRealtime()
        val state = countdownState(endsAt, now)
        _state.value = state
        if (state.action == LockAction.TRY_AGAIN) return
        // Sleeps the remaining time clamped to 1..1000 ms. For example, 2500 left waits 1000, 300
        // waits 300, and past the end waits 1.
        delay((endsAt - now).coerceIn(1L, 1_000L))
    }
}

/** Seconds of lockout for each choice of the lockout-duration screen (0 = never). */
fun lockoutSeconds(checkedIndex: Int): Long = when (checkedIndex) {
    1 -> 30L
    2 -> 60L
    3 -> 120L
    else -> 0L
}

/** The screen state at now: whole seconds left, rounded up, or TRY_AGAIN once endsAt is reached. */
fun countdownState(endsAt: Long, now: Long): LockUiState =
    if (now >= endsAt) LockUiState(LockAction.TRY_AGAIN, 0L)
    else LockUiState(LockAction.COUNTING_DOWN, (endsAt - now + 999L) / 1000L)
