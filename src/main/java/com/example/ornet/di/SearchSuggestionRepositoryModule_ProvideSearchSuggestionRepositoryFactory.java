/*
 * Provides SearchSuggestionRepository. get() resolves the application Context, then delegates to
 * SearchSuggestionRepositoryModule.INSTANCE. The static helper throws a NullPointerException if
 * the module returns null.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.domain.repo.local.SearchSuggestionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SearchSuggestionRepositoryModule_ProvideSearchSuggestionRepositoryFactory implements Factory<SearchSuggestionRepository> {
  /**
   * Stored as a provider, so the Context is looked up on every get() and not at construction.
   */
  public final Provider<Context> appContextProvider;

  public SearchSuggestionRepositoryModule_ProvideSearchSuggestionRepositoryFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SearchSuggestionRepository get() {
    // A fresh repository is built per call, and this factory caches nothing.
    return provideSearchSuggestionRepository(appContextProvider.get());
  }

  public static SearchSuggestionRepositoryModule_ProvideSearchSuggestionRepositoryFactory create(
      Provider<Context> appContextProvider) {
    return new SearchSuggestionRepositoryModule_ProvideSearchSuggestionRepositoryFactory(appContextProvider);
  }

  public static SearchSuggestionRepository provideSearchSuggestionRepository(Context appContext) {
    // Callable directly with a Context, which bypasses the provider.
    return Preconditions.checkNotNullFromProvides(SearchSuggestionRepositoryModule.INSTANCE.provideSearchSuggestionRepository(appContext));
  }
}
