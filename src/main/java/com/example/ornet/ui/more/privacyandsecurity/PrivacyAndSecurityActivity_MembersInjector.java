/*
 * Fills a PrivacyAndSecurityActivity's dependencies with Dagger. create wraps two providers in an
 * injector. injectMembers takes one value from each provider: it hands the TorManager to the
 * base-activity injector and writes the HistoryRepository straight into the activity's own field.
 */
package com.example.ornet.ui.more.privacyandsecurity;

import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.domain.repo.local.HistoryRepository;
import com.example.ornet.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PrivacyAndSecurityActivity_MembersInjector implements MembersInjector<PrivacyAndSecurityActivity> {
  public final Provider<TorManager> torManagerProvider;

  public final Provider<HistoryRepository> historyRepositoryProvider;

  public PrivacyAndSecurityActivity_MembersInjector(Provider<TorManager> torManagerProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.torManagerProvider = torManagerProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<PrivacyAndSecurityActivity> create(
      Provider<TorManager> torManagerProvider, Provider<HistoryRepository> historyRepositoryProvider) {
    return new PrivacyAndSecurityActivity_MembersInjector(torManagerProvider, historyRepositoryProvider);
  }

  @Override
  public void injectMembers(PrivacyAndSecurityActivity instance) {
    // The base-class field is set before the subclass's field. Each get() runs at injection time,
    // so the provider's scope decides whether instances are shared.
    BaseActivity_MembersInjector.injectTorManager(instance, torManagerProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  /**
   * A static helper that assigns without any check, so a null repository is stored unchanged and
   * only fails when it is later used.
   */
  public static void injectHistoryRepository(PrivacyAndSecurityActivity instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
