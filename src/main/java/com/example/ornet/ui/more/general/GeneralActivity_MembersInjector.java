/*
 * Fills a GeneralActivity's dependencies with Dagger. create builds the injector from two
 * providers. injectMembers takes one value from each provider and assigns it: the TorManager
 * through the base-activity injector and the TabsRepository directly into the activity's own
 * field.
 */
package com.example.ornet.ui.more.general;

import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.domain.repo.local.TabsRepository;
import com.example.ornet.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GeneralActivity_MembersInjector implements MembersInjector<GeneralActivity> {
  public final Provider<TorManager> torManagerProvider;

  public final Provider<TabsRepository> tabsRepositoryProvider;

  public GeneralActivity_MembersInjector(Provider<TorManager> torManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    this.torManagerProvider = torManagerProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  public static MembersInjector<GeneralActivity> create(Provider<TorManager> torManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new GeneralActivity_MembersInjector(torManagerProvider, tabsRepositoryProvider);
  }

  @Override
  public void injectMembers(GeneralActivity instance) {
    // get() is called on each injection, so whether activities share one TorManager depends on the
    // provider's scope, not on this class.
    BaseActivity_MembersInjector.injectTorManager(instance, torManagerProvider.get());
    injectTabsRepository(instance, tabsRepositoryProvider.get());
  }

  /**
   * The injector's static helper assigns the field with no null check, so a null repository is
   * stored as is.
   */
  public static void injectTabsRepository(GeneralActivity instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }
}
