/*
 * Builds a UserRepository from a Context. There is no shared INSTANCE, so callers must supply a
 * module object.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.domain.repo.remote.UserRepository;

import kotlin.jvm.internal.Intrinsics;

public final class UserRepositoryModule {
   public static final int $stable = 0;

   public final UserRepository provideUserRepository(Context context) {
      // A null context throws before construction.
      Intrinsics.checkNotNullParameter(context, "context");
      return new UserRepository(context);
   }
}
