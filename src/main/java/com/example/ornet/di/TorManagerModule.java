/*
 * Builds the TorManager from a Context and a SettingsRepository, through the shared INSTANCE that
 * its factory calls.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.domain.repo.local.SettingsRepository;

import kotlin.jvm.internal.Intrinsics;

public final class TorManagerModule {
   public static final int $stable = 0;
   public static final TorManagerModule INSTANCE = new TorManagerModule();

   public final TorManager provideTorConnectionManager(Context context, SettingsRepository settingsRepository) {
      // context is checked first, so when both arguments are null the error names context.
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
      // The SettingsRepository handed in here is the one this manager receives.
      return new TorManager(context, settingsRepository);
   }
}
