/*
 * Supplies a ConnectingActivity's dependencies for Dagger. create() wraps four providers.
 * injectMembers() takes one value from each and assigns it: the TorManager goes through the
 * base-activity injector, and the connectivity observer, settings repository and VPN connection
 * data store go through the static setters below.
 */
package com.example.ornet.ui.connecting;

import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.common.vpn.util.VpnConnectionDataStore;
import com.example.ornet.domain.repo.local.SettingsRepository;
import com.example.ornet.ui.base.BaseActivity_MembersInjector;
import com.example.ornet.util.ConnectivityObserver;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ConnectingActivity_MembersInjector
  implements MembersInjector<ConnectingActivity>
{
  /**
   * The providers are only read inside injectMembers(); the constructor stores them without
   * checks, so a null provider fails only at injection time.
   */
  public final Provider<ConnectivityObserver> connectivityObserverProvider;
  public final Provider<SettingsRepository> settingsRepositoryProvider;
  public final Provider<TorManager> torManagerProvider;
  public final Provider<VpnConnectionDataStore> vpnConnectionDataStoreProvider;

  /**
   * Parameter order, TorManager first, must match create() and its callers; the four types all
   * differ, so a swapped argument would not compile.
   */
  public ConnectingActivity_MembersInjector(Provider<TorManager> torManagerProvider, Provider<ConnectivityObserver> connectivityObserverProvider, Provider<SettingsRepository> settingsRepositoryProvider, Provider<VpnConnectionDataStore> vpnConnectionDataStoreProvider)
  {
    this.torManagerProvider = torManagerProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.vpnConnectionDataStoreProvider = vpnConnectionDataStoreProvider;
  }

  public static MembersInjector<ConnectingActivity> create(Provider<TorManager> torManagerProvider, Provider<ConnectivityObserver> connectivityObserverProvider, Provider<SettingsRepository> settingsRepositoryProvider, Provider<VpnConnectionDataStore> vpnConnectionDataStoreProvider)
  {
    return new ConnectingActivity_MembersInjector(torManagerProvider, connectivityObserverProvider, settingsRepositoryProvider, vpnConnectionDataStoreProvider);
  }

  /**
   * Each static setter lets one field be set on its own; it writes the field directly with no null
   * check.
   */
  public static void injectConnectivityObserver(ConnectingActivity activity, ConnectivityObserver connectivityObserver)
  {
    activity.connectivityObserver = connectivityObserver;
  }

  public static void injectSettingsRepository(ConnectingActivity activity, SettingsRepository settingsRepository)
  {
    activity.settingsRepository = settingsRepository;
  }

  public static void injectVpnConnectionDataStore(ConnectingActivity activity, VpnConnectionDataStore vpnConnectionDataStore)
  {
    activity.vpnConnectionDataStore = vpnConnectionDataStore;
  }

  public void injectMembers(ConnectingActivity activity)
  {
    // The base-class field is filled first, then the three activity fields in a fixed order; each
    // provider is asked once per call.
    BaseActivity_MembersInjector.injectTorManager(activity, (TorManager)this.torManagerProvider.get());
    injectConnectivityObserver(activity, (ConnectivityObserver)this.connectivityObserverProvider.get());
    injectSettingsRepository(activity, (SettingsRepository)this.settingsRepositoryProvider.get());
    injectVpnConnectionDataStore(activity, (VpnConnectionDataStore)this.vpnConnectionDataStoreProvider.get());
  }
}
