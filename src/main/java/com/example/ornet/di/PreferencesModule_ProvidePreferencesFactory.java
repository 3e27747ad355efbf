/*
 * Provides VpnConnectionDataStore. get() resolves the application Context and calls
 * PreferencesModule.INSTANCE. The static helper rejects a null return, so injection fails at once
 * instead of later handing out null.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.common.vpn.util.VpnConnectionDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PreferencesModule_ProvidePreferencesFactory implements Factory<VpnConnectionDataStore> {
  /**
   * Only the provider is held, and each get() resolves it again.
   */
  public final Provider<Context> appContextProvider;

  public PreferencesModule_ProvidePreferencesFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public VpnConnectionDataStore get() {
    // Every call produces a separate data store, because nothing here keeps the first one.
    return providePreferences(appContextProvider.get());
  }

  public static PreferencesModule_ProvidePreferencesFactory create(
      Provider<Context> appContextProvider) {
    return new PreferencesModule_ProvidePreferencesFactory(appContextProvider);
  }

  public static VpnConnectionDataStore providePreferences(Context appContext) {
    return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.providePreferences(appContext));
  }
}
