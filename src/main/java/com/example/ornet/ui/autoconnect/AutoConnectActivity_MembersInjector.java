/*
 * Injects the two fields AutoConnectActivity needs. The TorManager inherited from BaseActivity is
 * set through BaseActivity_MembersInjector, and its own SettingsRepository is set here. Each
 * injectMembers call takes a value from each provider at that moment.
 */
package com.example.ornet.ui.autoconnect;

import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.domain.repo.local.SettingsRepository;
import com.example.ornet.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AutoConnectActivity_MembersInjector implements MembersInjector<AutoConnectActivity> {
  public final Provider<TorManager> torManagerProvider;

  public final Provider<SettingsRepository> settingsRepositoryProvider;

  public AutoConnectActivity_MembersInjector(Provider<TorManager> torManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.torManagerProvider = torManagerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  public static MembersInjector<AutoConnectActivity> create(Provider<TorManager> torManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new AutoConnectActivity_MembersInjector(torManagerProvider, settingsRepositoryProvider);
  }

  @Override
  public void injectMembers(AutoConnectActivity instance) {
    // The base-class field is set first, reusing the base injector's static setter so the base
    // assignment is done in one place.
    BaseActivity_MembersInjector.injectTorManager(instance, torManagerProvider.get());
    injectSettingsRepository(instance, settingsRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so settingsRepository must be visible from this package. The
   * static form lets other code inject a ready value without a provider.
   */
  public static void injectSettingsRepository(AutoConnectActivity instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
