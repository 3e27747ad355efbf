/*
 * Builds a NewsRepository from a Context, through the shared INSTANCE that its factory uses.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.domain.repo.remote.NewsRepository;

import kotlin.jvm.internal.Intrinsics;

public final class NewsRepositoryModule {
   public static final int $stable = 0;
   public static final NewsRepositoryModule INSTANCE = new NewsRepositoryModule();

   public final NewsRepository provideNewsRepository(Context context) {
      // A null context throws before the repository is created.
      Intrinsics.checkNotNullParameter(context, "context");
      return new NewsRepository(context);
   }
}
