/*
 * Supplies IpApiProxied to the dependency graph. get() reads the application Context from its
 * provider and passes it to IpApiModuleProxied.INSTANCE. The static helper rejects a null result,
 * so a missing object fails when it is injected instead of later.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.data.remote.ipapi.IpApiProxied;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class IpApiModuleProxied_ProvideIpAPiProxiedFactory implements Factory<IpApiProxied> {
  public final Provider<Context> appContextProvider;

  public IpApiModuleProxied_ProvideIpAPiProxiedFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public IpApiProxied get() {
    // Every call reads the provider again and builds through the module, and nothing here keeps
    // the result.
    return provideIpAPiProxied(appContextProvider.get());
  }

  public static IpApiModuleProxied_ProvideIpAPiProxiedFactory create(
      Provider<Context> appContextProvider) {
    return new IpApiModuleProxied_ProvideIpAPiProxiedFactory(appContextProvider);
  }

  public static IpApiProxied provideIpAPiProxied(Context appContext) {
    return Preconditions.checkNotNullFromProvides(IpApiModuleProxied.INSTANCE.provideIpAPiProxied(appContext));
  }
}
