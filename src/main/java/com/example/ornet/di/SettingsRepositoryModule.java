/*
 * Builds SettingsRepository from a Context and a SuggestionRepository that the graph supplies,
 * through the shared INSTANCE.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.domain.repo.local.SettingsRepository;
import com.example.ornet.domain.repo.local.SuggestionRepository;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsRepositoryModule {
   public static final int $stable = 0;
   public static final SettingsRepositoryModule INSTANCE = new SettingsRepositoryModule();

   public final SettingsRepository provideSettingsRepositoryModule(Context context, SuggestionRepository suggestionRepository) {
      // context is checked before suggestionRepository, so when both are null the error names
      // context.
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(suggestionRepository, "suggestionRepository");
      // Both arguments are passed straight to the constructor, with no extra setup.
      return new SettingsRepository(context, suggestionRepository);
   }
}
