/*
 * Provides ConnectivityObserver on demand. get() resolves the application Context and hands it to
 * NetworkConnectivityModule.INSTANCE. The static helper rejects a null return, and it can also be
 * called directly with a Context, which skips the provider.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.util.ConnectivityObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkConnectivityModule_ProvideNetworkConnectivityObserverFactory implements Factory<ConnectivityObserver> {
  /**
   * Only the provider is kept, and it is resolved again on every get().
   */
  public final Provider<Context> appContextProvider;

  public NetworkConnectivityModule_ProvideNetworkConnectivityObserverFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ConnectivityObserver get() {
    // A new observer comes back on each call, because this factory stores nothing.
    return provideNetworkConnectivityObserver(appContextProvider.get());
  }

  public static NetworkConnectivityModule_ProvideNetworkConnectivityObserverFactory create(
      Provider<Context> appContextProvider) {
    return new NetworkConnectivityModule_ProvideNetworkConnectivityObserverFactory(appContextProvider);
  }

  public static ConnectivityObserver provideNetworkConnectivityObserver(Context appContext) {
    // Throws NullPointerException if the module returns null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(NetworkConnectivityModule.INSTANCE.provideNetworkConnectivityObserver(appContext));
  }
}
