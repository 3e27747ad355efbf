/*
 * Provides VpnActivity. get() resolves the application Context and passes it to
 * VpnConnectivityModule.INSTANCE. The static helper throws a NullPointerException if the module
 * returns null.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.common.vpn.util.VpnActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VpnConnectivityModule_ProvideVpnConnectivityObserverFactory implements Factory<VpnActivity> {
  /**
   * Resolved again on every get().
   */
  public final Provider<Context> appContextProvider;

  public VpnConnectivityModule_ProvideVpnConnectivityObserverFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public VpnActivity get() {
    // Each call creates a separate VpnActivity, because nothing here keeps an earlier one.
    return provideVpnConnectivityObserver(appContextProvider.get());
  }

  public static VpnConnectivityModule_ProvideVpnConnectivityObserverFactory create(
      Provider<Context> appContextProvider) {
    return new VpnConnectivityModule_ProvideVpnConnectivityObserverFactory(appContextProvider);
  }

  public static VpnActivity provideVpnConnectivityObserver(Context appContext) {
    // Callable directly with a Context, which skips the provider.
    return Preconditions.checkNotNullFromProvides(VpnConnectivityModule.INSTANCE.provideVpnConnectivityObserver(appContext));
  }
}
