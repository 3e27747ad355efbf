/*
 * Supplies IpApi to the dependency graph. get() resolves a VpnBypassNetworkProvider and passes it
 * to IpApiModule.INSTANCE. A null return from the module throws a NullPointerException here.
 */
package com.example.ornet.di;

import com.example.ornet.common.net.VpnBypassNetworkProvider;
import com.example.ornet.data.remote.ipapi.IpApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class IpApiModule_ProvideIpAPiFactory implements Factory<IpApi> {
  /**
   * Only the provider is stored, and each get() resolves it anew.
   */
  public final Provider<VpnBypassNetworkProvider> bypassProvider;

  public IpApiModule_ProvideIpAPiFactory(Provider<VpnBypassNetworkProvider> bypassProvider) {
    this.bypassProvider = bypassProvider;
  }

  @Override
  public IpApi get() {
    // Nothing here caches, so two calls can yield two IpApi objects.
    return provideIpAPi(bypassProvider.get());
  }

  public static IpApiModule_ProvideIpAPiFactory create(
      Provider<VpnBypassNetworkProvider> bypassProvider) {
    return new IpApiModule_ProvideIpAPiFactory(bypassProvider);
  }

  public static IpApi provideIpAPi(VpnBypassNetworkProvider bypassProvider) {
    return Preconditions.checkNotNullFromProvides(IpApiModule.INSTANCE.provideIpAPi(bypassProvider));
  }
}
