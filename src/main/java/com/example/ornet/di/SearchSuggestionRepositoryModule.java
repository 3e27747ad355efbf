/*
 * Builds a SearchSuggestionRepository from a Context, through the shared INSTANCE that its factory
 * calls.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.domain.repo.local.SearchSuggestionRepository;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionRepositoryModule {
   public static final int $stable = 0;
   public static final SearchSuggestionRepositoryModule INSTANCE = new SearchSuggestionRepositoryModule();

   public final SearchSuggestionRepository provideSearchSuggestionRepository(Context context) {
      // Throws at once on a null context, so the repository constructor never sees null.
      Intrinsics.checkNotNullParameter(context, "context");
      return new SearchSuggestionRepository(context);
   }
}
