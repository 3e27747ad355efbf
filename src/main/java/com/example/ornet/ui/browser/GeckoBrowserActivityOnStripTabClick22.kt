/*
 * Suspends until the given deferred completes, rethrowing its exception if it failed.
 */
package com.example.ornet.ui.browser

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitPictured(pictured: CompletableDeferred<Unit>) {
    pictured.await()
}
