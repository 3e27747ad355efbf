/*
 * Holds the transition table for replay lifecycle states. isAllowed reports whether moving from
 * the receiver state to newState is legal. No state may move to itself, and CLOSED is final.
 */
package io.sentry.android.replay;

import coil.util._Utils$$ExternalSyntheticBUOutline0;

public abstract class ReplayLifecycleKt {
    public static final boolean isAllowed(ReplayLifecycleState replayLifecycleState, ReplayLifecycleState newState) {
        switch (replayLifecycleState) {
            case INITIAL:
                // A fresh replay can only start or be closed, so INITIAL to PAUSED is rejected.
                return newState == ReplayLifecycleState.STARTED || newState == ReplayLifecycleState.CLOSED;
            case STARTED:
                return newState == ReplayLifecycleState.PAUSED || newState == ReplayLifecycleState.STOPPED || newState == ReplayLifecycleState.CLOSED;
            // RESUMED has the same exits as STARTED. A second RESUMED or STARTED is refused.
            case RESUMED:
                return newState == ReplayLifecycleState.PAUSED || newState == ReplayLifecycleState.STOPPED || newState == ReplayLifecycleState.CLOSED;
            case PAUSED:
                // Only a paused replay may resume: PAUSED to RESUMED passes, but STARTED to
                // RESUMED returns false.
                return newState == ReplayLifecycleState.RESUMED || newState == ReplayLifecycleState.STOPPED || newState == ReplayLifecycleState.CLOSED;
            case STOPPED:
                // A stopped replay may start again, which makes the cycle STARTED, STOPPED,
                // STARTED legal.
                return newState == ReplayLifecycleState.STARTED || newState == ReplayLifecycleState.CLOSED;
            case CLOSED:
                return false;
            default:
                _Utils$$ExternalSyntheticBUOutline0.m();
                return false;
        }
    }
}
