package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.SingBoxServiceState
import com.example.ornet.common.singbox.engine.SingBoxStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Ждёт, пока сервис не достигнет целевого [target] статуса, либо [timeoutMs] не выйдет.
 * @return true, если целевой статус был достигнут; иначе false.
 */
internal suspend fun awaitStatus(target: SingBoxStatus, timeoutMs: Long): Boolean {
    // first suspends until a matching status arrives. A timeout makes the block null, so the
    // function returns false.
    withTimeoutOrNull(timeoutMs) {
        SingBoxServiceState.status.first { it == target }
        true
    } ?: return false
    return true
}
