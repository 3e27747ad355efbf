/*
 * Suspends until frameDone completes, rethrowing its failure if it completed exceptionally.
 */
package com.example.ornet.ui.tabs

import kotlinx.coroutines.CompletableDeferred

private suspend fun awaitFrame(frameDone: CompletableDeferred<Unit>) {
    frameDone.await()
}
