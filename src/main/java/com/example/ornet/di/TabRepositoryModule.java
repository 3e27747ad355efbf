/*
 * Builds the TabsRepository from a TabsDao. It first initialises SharedPreferencesHelper with the
 * given Context, which is a side effect of every provision.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.data.local.tabs.TabsDao;
import com.example.ornet.domain.repo.local.TabsRepository;
import com.example.ornet.util.SharedPreferencesHelper;

import kotlin.jvm.internal.Intrinsics;

public final class TabRepositoryModule {
   public static final int $stable = 0;
   public static final TabRepositoryModule INSTANCE = new TabRepositoryModule();

   public final TabsRepository provideTabsRepository(Context context, TabsDao tabsDao) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(tabsDao, "tabsDao");
      // Runs before the repository is constructed, and runs again on each call. The Context is
      // used only here and is not passed to TabsRepository.
      SharedPreferencesHelper.INSTANCE.init(context);
      // Only the DAO reaches the repository.
      return new TabsRepository(tabsDao);
   }
}
