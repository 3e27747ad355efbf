/*
 * Supplies a CoroutineScope for background work; each call builds a separate scope.
 */
package com.example.ornet.di;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

public final class CoroutinesScopesModule {
    public static final int $stable = 0;

    @NotNull
    public static final CoroutinesScopesModule INSTANCE = new CoroutinesScopesModule();

    @NotNull
    public final CoroutineScope providesCoroutineScope() {
        // A SupervisorJob keeps one failing child from cancelling the scope and its siblings;
        // Default runs work on a shared background pool.
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    }
}
