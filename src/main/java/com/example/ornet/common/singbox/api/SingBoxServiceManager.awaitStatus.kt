/*
 * Suspends until the shared service status flow emits target, then returns true; it never returns
 * false.
 */
package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.SingBoxServiceState
import com.example.ornet.common.singbox.engine.SingBoxStatus

import kotlinx.coroutines.flow.first

private suspend fun awaitStatus(target: SingBoxStatus): Boolean {
    SingBoxServiceState.status.first { it == target }
    return true
}
