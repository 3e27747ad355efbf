/*
 * Creates singleton-level objects on demand. get() switches on the id and calls the matching
 * module factory or constructor, usually passing the application context taken from the
 * component's context module. Dependencies between bindings go through the component's other
 * provider fields, so one get() can start a chain. Branch 1 asks the settings repository provider,
 * and branch 2 asks the database provider to get a suggestion DAO. get() reads the component's
 * module fields on every call, so they must be set before any provider is used.
 */
package com.example.ornet.application;

import com.example.ornet.common.net.VpnBypassNetworkProvider;
import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.data.remote.ipapi.IpApi;
import com.example.ornet.di.AppLifecycleTrackerModule_ProvideAppLifecycleTrackerFactory;
import com.example.ornet.di.CoroutinesScopesModule_ProvidesCoroutineScopeFactory;
import com.example.ornet.di.DatabaseModule_ProvideAppDatabaseFactory;
import com.example.ornet.di.DatabaseModule_ProvideSuggestionDaoFactory;
import com.example.ornet.di.DatabaseModule_ProvideTabsDaoFactory;
import com.example.ornet.di.DownloaderModule_ProvideEvtaDorFactory;
import com.example.ornet.di.IpApiModuleProxied_ProvideIpAPiProxiedFactory;
import com.example.ornet.di.IpApiModule_ProvideIpAPiFactory;
import com.example.ornet.di.NetworkConnectivityModule_ProvideNetworkConnectivityObserverFactory;
import com.example.ornet.di.NewsRepositoryModule_ProvideNewsRepositoryFactory;
import com.example.ornet.di.PreferencesModule_ProvidePreferencesFactory;
import com.example.ornet.di.SearchSuggestionRepositoryModule_ProvideSearchSuggestionRepositoryFactory;
import com.example.ornet.di.SettingsRepositoryModule_ProvideSettingsRepositoryModuleFactory;
import com.example.ornet.di.TabRepositoryModule_ProvideTabsRepositoryFactory;
import com.example.ornet.di.TorManagerModule_ProvideTorConnectionManagerFactory;
import com.example.ornet.di.UserRepositoryModule_ProvideUserRepositoryFactory;
import com.example.ornet.di.VpnConnectivityModule_ProvideVpnConnectivityObserverFactory;
import com.example.ornet.domain.repo.local.SettingsRepository;
import com.example.ornet.domain.repo.local.SuggestionRepository;
import com.example.ornet.util.LocalIpLocationPrefsWriter;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

/**
 * Raw, so each typed provider field of the singleton component can take it. One class serves every
 * singleton binding; the id picks the branch in get(), so each id must
 * match the provider field it was created for in the singleton component.
 */
public final class DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider implements Provider {

  /**
   * Supplies the module instances and the other provider fields that the branches call for their
   * dependencies.
   */
  public final DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  /**
   * The constructor narrows the int to a byte, so an id above 127 wraps (200 becomes -56) and
   * lands in the default branch.
   */
  public final byte id;

  public DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(
      DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, int id) {
    this.singletonCImpl = singletonCImpl;
    this.id = (byte) id;
  }

  @Override
  public Object get() {
    // Ids 0 through 16 each have a branch, and any other value throws an AssertionError carrying
    // the id.
    switch (id) {
      case 0:
      // The tracker gets its TorManager from the component's provider field, so that manager is
      // resolved, and built if needed, before the tracker is created.
      return AppLifecycleTrackerModule_ProvideAppLifecycleTrackerFactory.provideAppLifecycleTracker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (TorManager) singletonCImpl.provideTorConnectionManagerProvider.get());

      case 1:
      // The settings repository comes from its provider field rather than being built inline, so
      // whatever scoping that field has also applies here.
      return TorManagerModule_ProvideTorConnectionManagerFactory.provideTorConnectionManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get());

      case 2:
      // This branch constructs a new SuggestionRepository on each call, around a suggestion DAO
      // drawn from the database provider. Only the settings repository that receives it is
      // returned.
      return SettingsRepositoryModule_ProvideSettingsRepositoryModuleFactory.provideSettingsRepositoryModule(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new SuggestionRepository(DatabaseModule_ProvideSuggestionDaoFactory.provideSuggestionDao(singletonCImpl.databaseModule, (AppDatabase) singletonCImpl.provideAppDatabaseProvider.get())));

      case 3:
      // Needs only the database module and the context, so it ends the chains that reach the
      // database from the settings and tab branches.
      return DatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 4:
      // The tabs DAO comes from the same database provider that branch 2 uses for the suggestion
      // DAO.
      return TabRepositoryModule_ProvideTabsRepositoryFactory.provideTabsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DatabaseModule_ProvideTabsDaoFactory.provideTabsDao(singletonCImpl.databaseModule, (AppDatabase) singletonCImpl.provideAppDatabaseProvider.get()));

      case 5:
      // The IpApi comes through its provider field. The direct IpApi branch (id 6) is in turn
      // built on the VPN bypass network provider.
      return new LocalIpLocationPrefsWriter((IpApi) singletonCImpl.provideIpAPiProvider.get());

      case 6:
      // This IpApi is built on the VPN bypass network provider, unlike the id 12 variant, which
      // needs only the context.
      return IpApiModule_ProvideIpAPiFactory.provideIpAPi((VpnBypassNetworkProvider) singletonCImpl.vpnBypassNetworkProvider.get());

      case 7:
      // Built with a direct constructor call on the application context, with no module factory.
      return new VpnBypassNetworkProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 8:
      // Ids 8 through 15 build from the application context alone, except id 13, which also passes
      // the component's user repository module.
      return NetworkConnectivityModule_ProvideNetworkConnectivityObserverFactory.provideNetworkConnectivityObserver(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 9:
      return DownloaderModule_ProvideEvtaDorFactory.provideEvtaDor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 10:
      return PreferencesModule_ProvidePreferencesFactory.providePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 11:
      return VpnConnectivityModule_ProvideVpnConnectivityObserverFactory.provideVpnConnectivityObserver(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 12:
      return IpApiModuleProxied_ProvideIpAPiProxiedFactory.provideIpAPiProxied(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 13:
      // This is the only branch that uses the user repository module. The builder creates a
      // default one when the caller supplies none.
      return UserRepositoryModule_ProvideUserRepositoryFactory.provideUserRepository(singletonCImpl.userRepositoryModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 14:
      return SearchSuggestionRepositoryModule_ProvideSearchSuggestionRepositoryFactory.provideSearchSuggestionRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 15:
      return NewsRepositoryModule_ProvideNewsRepositoryFactory.provideNewsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 16:
      // Takes no arguments, so this branch reads nothing from the component.
      return CoroutinesScopesModule_ProvidesCoroutineScopeFactory.providesCoroutineScope();

      default: throw new AssertionError(id);
    }
  }
}
