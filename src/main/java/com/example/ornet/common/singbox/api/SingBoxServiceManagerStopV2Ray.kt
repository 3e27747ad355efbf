package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.SingBoxStatus

import timber.log.Timber

/**
 * After stopV2Ray fires, wait up to 30s for `Stopped` then log the elapsed
 * time.
 */
private suspend fun SingBoxServiceManager.awaitStoppedAndLog(
    t0: Long,
    statusAtStop: SingBoxStatus
) {
    // The log runs whether or not Stopped was reached within 30s.
    val stoppedReached = awaitStatus(SingBoxStatus.Stopped, 30_000)
    // Measured from t0, so it includes time spent before this call.
    val elapsed = System.currentTimeMillis() - t0
    Timber.i(
        "stopV2Ray → Stopped=%s after %dms (from status=%s)",
        stoppedReached, elapsed, statusAtStop
    )
}
