/*
 * Fills a SplashActivity's dependencies with Dagger. create wraps three providers in an injector.
 * injectMembers then takes one value from each provider in a fixed order: the TorManager goes
 * through the base-activity injector, and the VpnActivity and the VpnConnectionDataStore are
 * written directly into the activity's own fields.
 */
package com.example.ornet.ui.splash;

import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.common.vpn.util.VpnActivity;
import com.example.ornet.common.vpn.util.VpnConnectionDataStore;
import com.example.ornet.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  public final Provider<TorManager> torManagerProvider;

  public final Provider<VpnActivity> vpnActivityProvider;

  public final Provider<VpnConnectionDataStore> vpnConnectionDataStoreProvider;

  public SplashActivity_MembersInjector(Provider<TorManager> torManagerProvider,
      Provider<VpnActivity> vpnActivityProvider,
      Provider<VpnConnectionDataStore> vpnConnectionDataStoreProvider) {
    this.torManagerProvider = torManagerProvider;
    this.vpnActivityProvider = vpnActivityProvider;
    this.vpnConnectionDataStoreProvider = vpnConnectionDataStoreProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<TorManager> torManagerProvider,
      Provider<VpnActivity> vpnActivityProvider,
      Provider<VpnConnectionDataStore> vpnConnectionDataStoreProvider) {
    return new SplashActivity_MembersInjector(torManagerProvider, vpnActivityProvider, vpnConnectionDataStoreProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The inherited TorManager field is set first, then the two splash-specific fields. Every
    // get() call happens during this injection, so the provider's scope decides whether instances
    // are shared.
    BaseActivity_MembersInjector.injectTorManager(instance, torManagerProvider.get());
    injectVpnActivity(instance, vpnActivityProvider.get());
    injectVpnConnectionDataStore(instance, vpnConnectionDataStoreProvider.get());
  }

  /**
   * Static helpers like this one let other code set a single field without building an injector.
   * The value is assigned directly, with no null check.
   */
  public static void injectVpnActivity(SplashActivity instance, VpnActivity vpnActivity) {
    instance.vpnActivity = vpnActivity;
  }

  /**
   * As with injectVpnActivity, the store is written straight into the field, and a null value is
   * kept as is.
   */
  public static void injectVpnConnectionDataStore(SplashActivity instance,
      VpnConnectionDataStore vpnConnectionDataStore) {
    instance.vpnConnectionDataStore = vpnConnectionDataStore;
  }
}
