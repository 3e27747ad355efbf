package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.SingBoxStatus
import timber.log.Timber

/** Waits for the service to report Stopped and logs how long it took. */
internal suspend fun stopV2RayLog(t0: Long, statusAtStop: SingBoxStatus) {
    // Waits up to 30 s and logs the result either way.
    val confirmed = SingBoxServiceManager.awaitStatus(SingBoxStatus.Stopped, 30_000L)
    // Elapsed time counts from t0, not from this call.
    Timber.i("stopV2Ray → Stopped=%s after %dms (from status=%s)",
        confirmed, System.currentTimeMillis() - t0, statusAtStop)
}
