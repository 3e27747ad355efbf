package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.SingBoxStatus

/**
 * Predicate for the stop watcher: true once the service is stopping or stopped.
 */
private fun isStoppingOrStopped(status: SingBoxStatus): Boolean =
        status == SingBoxStatus.Stopping || status == SingBoxStatus.Stopped
