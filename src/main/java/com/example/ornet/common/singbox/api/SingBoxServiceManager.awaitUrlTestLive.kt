/*
 * Opens a command client whose handler completes a deferred on a fresh, passing urlTest probe,
 * waits up to 30 s for it, and always disconnects the client afterwards.
 */
package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.CommandClient

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/** Ждёт свежий успешный прогон urlTest после момента вызова. */
private suspend fun awaitUrlTestLive(): Boolean {
    val done = CompletableDeferred<Boolean>()
    // Epoch seconds, to match the handler's urlTestTime comparison.
    val since = System.currentTimeMillis() / 1000
    val client = CommandClient(UrlTestLiveHandler(done, since), ipcOptions())
    client.connect()
    try {
        // A timeout yields null, which maps to false.
        return withTimeoutOrNull(30_000) { done.await() } == true
    } finally {
        client.disconnect()
    }
}
