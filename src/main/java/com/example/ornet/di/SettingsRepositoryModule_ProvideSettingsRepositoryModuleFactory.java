/*
 * Provides SettingsRepository, which needs two dependencies. get() resolves the Context and the
 * SuggestionRepository from their providers and passes both to SettingsRepositoryModule.INSTANCE.
 * The static helper throws a NullPointerException if the module returns null.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.domain.repo.local.SettingsRepository;
import com.example.ornet.domain.repo.local.SuggestionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsRepositoryModule_ProvideSettingsRepositoryModuleFactory implements Factory<SettingsRepository> {
  /**
   * Resolved on every get(), like the second provider.
   */
  public final Provider<Context> appContextProvider;

  /**
   * Whatever this provider returns on each call is what the new SettingsRepository receives.
   */
  public final Provider<SuggestionRepository> suggestionRepositoryProvider;

  public SettingsRepositoryModule_ProvideSettingsRepositoryModuleFactory(
      Provider<Context> appContextProvider,
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
  }

  @Override
  public SettingsRepository get() {
    // Java evaluates arguments left to right, so the Context is resolved before the
    // SuggestionRepository. A failure in the first provider means the second is never called.
    return provideSettingsRepositoryModule(appContextProvider.get(), suggestionRepositoryProvider.get());
  }

  public static SettingsRepositoryModule_ProvideSettingsRepositoryModuleFactory create(
      Provider<Context> appContextProvider,
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    // Only stores the two providers and resolves neither, so building the factory has no side
    // effects.
    return new SettingsRepositoryModule_ProvideSettingsRepositoryModuleFactory(appContextProvider, suggestionRepositoryProvider);
  }

  public static SettingsRepository provideSettingsRepositoryModule(Context appContext,
      SuggestionRepository suggestionRepository) {
    // Usable without a factory when both dependencies are already in hand.
    return Preconditions.checkNotNullFromProvides(SettingsRepositoryModule.INSTANCE.provideSettingsRepositoryModule(appContext, suggestionRepository));
  }
}
