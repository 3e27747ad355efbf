/*
 * Provides TorManager. get() resolves the Context and a SettingsRepository and passes both to
 * TorManagerModule.INSTANCE. A null return throws a NullPointerException instead of being
 * injected.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.domain.repo.local.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TorManagerModule_ProvideTorConnectionManagerFactory implements Factory<TorManager> {
  /**
   * Looked up again on each get(), not when the factory is built.
   */
  public final Provider<Context> appContextProvider;

  /**
   * Whatever SettingsRepository this yields per call becomes the TorManager's dependency.
   */
  public final Provider<SettingsRepository> settingsRepositoryProvider;

  public TorManagerModule_ProvideTorConnectionManagerFactory(
      Provider<Context> appContextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public TorManager get() {
    // The Context provider runs before the settings provider. If the first throws, the second is
    // never reached. Every call yields a new TorManager.
    return provideTorConnectionManager(appContextProvider.get(), settingsRepositoryProvider.get());
  }

  public static TorManagerModule_ProvideTorConnectionManagerFactory create(
      Provider<Context> appContextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    // Stores the providers only and resolves nothing yet.
    return new TorManagerModule_ProvideTorConnectionManagerFactory(appContextProvider, settingsRepositoryProvider);
  }

  public static TorManager provideTorConnectionManager(Context appContext,
      SettingsRepository settingsRepository) {
    // Usable without a factory when both values are already at hand.
    return Preconditions.checkNotNullFromProvides(TorManagerModule.INSTANCE.provideTorConnectionManager(appContext, settingsRepository));
  }
}
