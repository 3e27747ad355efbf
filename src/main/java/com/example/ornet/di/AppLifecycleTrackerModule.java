/*
 * Builds an AppLifecycleTracker from the application Context and TorManager; each call constructs
 * a new tracker, so whether one is shared depends on how the binding is scoped.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.application.AppLifecycleTracker;
import com.example.ornet.common.torconnection.TorManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AppLifecycleTrackerModule {
    public static final int $stable = 0;

    @NotNull
    public static final AppLifecycleTrackerModule INSTANCE = new AppLifecycleTrackerModule();

    @NotNull
    public final AppLifecycleTracker provideAppLifecycleTracker(@NotNull Context appContext, @NotNull TorManager torManager) {
        // Throws before construction if either argument is null.
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(torManager, "torManager");
        return new AppLifecycleTracker(appContext, torManager);
    }
}
