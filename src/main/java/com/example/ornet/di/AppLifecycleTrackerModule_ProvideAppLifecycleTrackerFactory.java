/*
 * Supplies AppLifecycleTracker instances: get() pulls a Context and a TorManager from the two
 * providers, passes them to AppLifecycleTrackerModule.INSTANCE, and rejects a null result; the
 * static methods let callers build the factory or the tracker without an instance.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.application.AppLifecycleTracker;
import com.example.ornet.common.torconnection.TorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppLifecycleTrackerModule_ProvideAppLifecycleTrackerFactory implements Factory<AppLifecycleTracker> {
    public final Provider<Context> appContextProvider;

    public final Provider<TorManager> torManagerProvider;

    public AppLifecycleTrackerModule_ProvideAppLifecycleTrackerFactory(
            Provider<Context> appContextProvider, Provider<TorManager> torManagerProvider) {
        this.appContextProvider = appContextProvider;
        this.torManagerProvider = torManagerProvider;
    }

    @Override
    public AppLifecycleTracker get() {
        // Both providers are queried on every call, so fresh or scoped dependencies follow their
        // own providers' rules.
        return provideAppLifecycleTracker(appContextProvider.get(), torManagerProvider.get());
    }

    public static AppLifecycleTrackerModule_ProvideAppLifecycleTrackerFactory create(
            Provider<Context> appContextProvider, Provider<TorManager> torManagerProvider) {
        return new AppLifecycleTrackerModule_ProvideAppLifecycleTrackerFactory(appContextProvider, torManagerProvider);
    }

    public static AppLifecycleTracker provideAppLifecycleTracker(Context appContext, TorManager torManager) {
        // checkNotNullFromProvides throws NullPointerException if the module method returned null,
        // rather than passing null to the injection site.
        return Preconditions.checkNotNullFromProvides(AppLifecycleTrackerModule.INSTANCE.provideAppLifecycleTracker(appContext, torManager));
    }
}
