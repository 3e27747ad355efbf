/*
 * Builds and holds the application-wide singleton graph. The constructor stores three modules and
 * creates seventeen lazily evaluated providers, each a DoubleCheck around a SwitchingProvider that
 * receives this component and a distinct integer from 0 to 16. Nothing is constructed until a
 * provider's get() is first called; after that, DoubleCheck returns the same cached instance, so
 * every caller of a given provider shares one object. injectOrNetApplication pulls four of these
 * singletons into the application object and settingsRepository exposes one directly. The two
 * builder methods start child components, and only the activity-retained builder is handed this
 * component.
 */
package com.example.ornet.application;

import com.evtador.EvtaDor;
import com.example.ornet.common.net.VpnBypassNetworkProvider;
import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.common.vpn.util.VpnActivity;
import com.example.ornet.common.vpn.util.VpnConnectionDataStore;
import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.data.remote.ipapi.IpApi;
import com.example.ornet.data.remote.ipapi.IpApiProxied;
import com.example.ornet.domain.repo.local.SearchSuggestionRepository;
import com.example.ornet.domain.repo.remote.NewsRepository;
import com.example.ornet.domain.repo.remote.UserRepository;
import com.example.ornet.util.ConnectivityObserver;
import com.example.ornet.di.DatabaseModule;
import com.example.ornet.di.UserRepositoryModule;
import com.example.ornet.domain.repo.local.SettingsRepository;
import com.example.ornet.domain.repo.local.TabsRepository;
import com.example.ornet.util.LocalIpLocationPrefsWriter;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl extends OrNetApplication_HiltComponents$SingletonC {
  public final UserRepositoryModule userRepositoryModule;

  public final DatabaseModule databaseModule;

  public final ApplicationContextModule applicationContextModule;

  /**
   * Set by a field initializer, which runs before the constructor body, so it is already non-null
   * when the constructor passes it to each SwitchingProvider below.
   */
  public final DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;

  /**
   * Each provider field is final and assigned exactly once in the constructor; get() on one
   * returns a single cached instance for the life of this component.
   */
  public final Provider<AppDatabase> provideAppDatabaseProvider;

  public final Provider<SettingsRepository> provideSettingsRepositoryModuleProvider;

  public final Provider<TorManager> provideTorConnectionManagerProvider;

  public final Provider<AppLifecycleTracker> provideAppLifecycleTrackerProvider;

  public final Provider<TabsRepository> provideTabsRepositoryProvider;

  public final Provider<VpnBypassNetworkProvider> vpnBypassNetworkProvider;

  public final Provider<IpApi> provideIpAPiProvider;

  public final Provider<LocalIpLocationPrefsWriter> localIpLocationPrefsWriterProvider;

  public final Provider<ConnectivityObserver> provideNetworkConnectivityObserverProvider;

  public final Provider<EvtaDor> provideEvtaDorProvider;

  public final Provider<VpnConnectionDataStore> providePreferencesProvider;

  public final Provider<VpnActivity> provideVpnConnectivityObserverProvider;

  public final Provider<IpApiProxied> provideIpAPiProxiedProvider;

  public final Provider<UserRepository> provideUserRepositoryProvider;

  public final Provider<SearchSuggestionRepository> provideSearchSuggestionRepositoryProvider;

  public final Provider<NewsRepository> provideNewsRepositoryProvider;

  public final Provider<CoroutineScope> providesCoroutineScopeProvider;

  public DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl(
      ApplicationContextModule applicationContextModuleParam,
      DatabaseModule databaseModuleParam, UserRepositoryModule userRepositoryModuleParam) {
    this.userRepositoryModule = userRepositoryModuleParam;
    this.databaseModule = databaseModuleParam;
    this.applicationContextModule = applicationContextModuleParam;
    // DoubleCheck.provider only wraps the SwitchingProvider, so these assignments build nothing
    // yet. Each integer from 0 through 16 is used exactly once, and they are assigned in this
    // order rather than in numeric order.
    this.provideAppDatabaseProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 3));
    this.provideSettingsRepositoryModuleProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 2));
    this.provideTorConnectionManagerProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 1));
    this.provideAppLifecycleTrackerProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 0));
    this.provideTabsRepositoryProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 4));
    this.vpnBypassNetworkProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 7));
    this.provideIpAPiProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 6));
    this.localIpLocationPrefsWriterProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 5));
    this.provideNetworkConnectivityObserverProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 8));
    this.provideEvtaDorProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 9));
    this.providePreferencesProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 10));
    this.provideVpnConnectivityObserverProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 11));
    this.provideIpAPiProxiedProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 12));
    this.provideUserRepositoryProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 13));
    this.provideSearchSuggestionRepositoryProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 14));
    this.provideNewsRepositoryProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 15));
    this.providesCoroutineScopeProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 16));
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // Returns an empty immutable set, so it holds no Boolean values and the caller cannot add any.
    return ImmutableSet.of();
  }

  @Override
  public void injectOrNetApplication(OrNetApplication orNetApplication) {
    // The first get() on each provider creates its instance, and later calls reuse it, so the
    // application receives the same objects other users of these providers get.
    OrNetApplication_MembersInjector.injectAppLifecycleTracker(orNetApplication, (AppLifecycleTracker) provideAppLifecycleTrackerProvider.get());
    OrNetApplication_MembersInjector.injectTabsRepository(orNetApplication, (TabsRepository) provideTabsRepositoryProvider.get());
    OrNetApplication_MembersInjector.injectLocalIpLocationPrefsWriter(orNetApplication, (LocalIpLocationPrefsWriter) localIpLocationPrefsWriterProvider.get());
    OrNetApplication_MembersInjector.injectSettingsRepository(orNetApplication, (SettingsRepository) provideSettingsRepositoryModuleProvider.get());
  }

  @Override
  public SettingsRepository settingsRepository() {
    // Returns the same instance that injectOrNetApplication sets on the application, because both
    // read one DoubleCheck provider.
    return (SettingsRepository) provideSettingsRepositoryModuleProvider.get();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Creates a new builder on each call and hands it this component, so the retained component
    // can reach the singletons held here.
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder(singletonCImpl);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // Unlike the retained builder, this builder receives no reference to this component.
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ServiceCBuilder();
  }
}
