/*
 * Supplies EvtaDor objects built by DownloaderModule.INSTANCE from an application Context taken
 * from the provider.
 */
package com.example.ornet.di;

import android.content.Context;

import com.evtador.EvtaDor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Calls the module method on every get(). Whether callers share one EvtaDor depends on the
 * module and the component scoping.
 */
public final class DownloaderModule_ProvideEvtaDorFactory implements Factory<EvtaDor> {
    public final Provider<Context> appContextProvider;

    public DownloaderModule_ProvideEvtaDorFactory(Provider<Context> appContextProvider) {
        this.appContextProvider = appContextProvider;
    }

    @Override
    public EvtaDor get() {
        // The Context provider is read again on each call and its result passed straight through.
        return provideEvtaDor(appContextProvider.get());
    }

    public static DownloaderModule_ProvideEvtaDorFactory create(
            Provider<Context> appContextProvider) {
        // Wraps the provider without reading it; the Context is fetched only on get().
        return new DownloaderModule_ProvideEvtaDorFactory(appContextProvider);
    }

    public static EvtaDor provideEvtaDor(Context appContext) {
        // Throws NullPointerException if the module returns null, so callers never receive null.
        return Preconditions.checkNotNullFromProvides(DownloaderModule.INSTANCE.provideEvtaDor(appContext));
    }
}
