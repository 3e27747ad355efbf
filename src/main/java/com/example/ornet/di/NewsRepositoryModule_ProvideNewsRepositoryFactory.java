/*
 * Provides NewsRepository. get() resolves the application Context and calls
 * NewsRepositoryModule.INSTANCE. A null result from the module throws a NullPointerException
 * instead of being injected.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.domain.repo.remote.NewsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NewsRepositoryModule_ProvideNewsRepositoryFactory implements Factory<NewsRepository> {
  /**
   * The Context is fetched through this provider on each get(), not captured once.
   */
  public final Provider<Context> appContextProvider;

  public NewsRepositoryModule_ProvideNewsRepositoryFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public NewsRepository get() {
    // Each call builds a fresh repository, and nothing here caches it.
    return provideNewsRepository(appContextProvider.get());
  }

  public static NewsRepositoryModule_ProvideNewsRepositoryFactory create(
      Provider<Context> appContextProvider) {
    return new NewsRepositoryModule_ProvideNewsRepositoryFactory(appContextProvider);
  }

  public static NewsRepository provideNewsRepository(Context appContext) {
    // The static helper can be used without a factory instance.
    return Preconditions.checkNotNullFromProvides(NewsRepositoryModule.INSTANCE.provideNewsRepository(appContext));
  }
}
