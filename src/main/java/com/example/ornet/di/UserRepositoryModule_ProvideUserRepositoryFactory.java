/*
 * Provides UserRepository through a module object that is passed in, not a shared singleton. get()
 * resolves the Context and calls that stored module. The static helper rejects a null return.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.domain.repo.remote.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UserRepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  /**
   * Held for the factory's lifetime, and every get() delegates to this same module object.
   */
  public final UserRepositoryModule module;

  public final Provider<Context> appContextProvider;

  public UserRepositoryModule_ProvideUserRepositoryFactory(UserRepositoryModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UserRepository get() {
    // The module is passed explicitly, because the static helper needs an instance to call
    // through.
    return provideUserRepository(module, appContextProvider.get());
  }

  public static UserRepositoryModule_ProvideUserRepositoryFactory create(
      UserRepositoryModule module, Provider<Context> appContextProvider) {
    return new UserRepositoryModule_ProvideUserRepositoryFactory(module, appContextProvider);
  }

  /**
   * Takes the module as its first argument. If instance is null, the call throws a
   * NullPointerException before any repository is built.
   */
  public static UserRepository provideUserRepository(UserRepositoryModule instance,
      Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(appContext));
  }
}
