package com.example.ornet.common.singbox.api

import kotlinx.coroutines.Job

/**
 * Awaits [failureLog] until it completes, with no timeout of its own.
 */
private suspend fun awaitFailureLog(failureLog: Job) {
    // join is cancellable: cancelling the caller stops the wait but leaves failureLog running.
    failureLog.join()
}
