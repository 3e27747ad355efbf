/*
 * Sets BaseActivity's torManager field from a provider. Subclass injectors call the static
 * injectTorManager so that the base field is filled the same way.
 */
package com.example.ornet.ui.base;

import com.example.ornet.common.torconnection.TorManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  public final Provider<TorManager> torManagerProvider;

  public BaseActivity_MembersInjector(Provider<TorManager> torManagerProvider) {
    this.torManagerProvider = torManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<TorManager> torManagerProvider) {
    return new BaseActivity_MembersInjector(torManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Calls provider.get() once per injection. Whether that yields a shared TorManager depends on
    // the provider's binding.
    injectTorManager(instance, torManagerProvider.get());
  }

  public static void injectTorManager(BaseActivity instance, TorManager torManager) {
    instance.torManager = torManager;
  }
}
