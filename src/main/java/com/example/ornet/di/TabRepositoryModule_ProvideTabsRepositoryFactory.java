/*
 * Provides TabsRepository. get() resolves the Context and the TabsDao and passes them to
 * TabRepositoryModule.INSTANCE, which also initialises SharedPreferencesHelper. A null return from
 * the module throws here.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.data.local.tabs.TabsDao;
import com.example.ornet.domain.repo.local.TabsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TabRepositoryModule_ProvideTabsRepositoryFactory implements Factory<TabsRepository> {
  /**
   * Resolved on every get(), because the module needs a Context each time it initialises the
   * helper.
   */
  public final Provider<Context> appContextProvider;

  public final Provider<TabsDao> tabsDaoProvider;

  public TabRepositoryModule_ProvideTabsRepositoryFactory(Provider<Context> appContextProvider,
      Provider<TabsDao> tabsDaoProvider) {
    this.appContextProvider = appContextProvider;
    this.tabsDaoProvider = tabsDaoProvider;
  }

  @Override
  public TabsRepository get() {
    // Context is resolved before the DAO (left-to-right argument order). Each call repeats the
    // helper initialisation and returns a new repository.
    return provideTabsRepository(appContextProvider.get(), tabsDaoProvider.get());
  }

  public static TabRepositoryModule_ProvideTabsRepositoryFactory create(
      Provider<Context> appContextProvider, Provider<TabsDao> tabsDaoProvider) {
    return new TabRepositoryModule_ProvideTabsRepositoryFactory(appContextProvider, tabsDaoProvider);
  }

  public static TabsRepository provideTabsRepository(Context appContext, TabsDao tabsDao) {
    // Calling this directly also triggers the helper initialisation.
    return Preconditions.checkNotNullFromProvides(TabRepositoryModule.INSTANCE.provideTabsRepository(appContext, tabsDao));
  }
}
