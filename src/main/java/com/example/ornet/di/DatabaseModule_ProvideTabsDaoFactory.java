/*
 * Supplies TabsDao objects: get() pulls the AppDatabase from its provider and passes it with the
 * stored module to provideTabsDao.
 */
package com.example.ornet.di;

import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.data.local.tabs.TabsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideTabsDaoFactory implements Factory<TabsDao> {
    public final Provider<AppDatabase> appDatabaseProvider;

    /**
     * Stores both arguments without checking them; a null shows up only when get() runs.
     */
    public DatabaseModule_ProvideTabsDaoFactory(DatabaseModule module,
                                                Provider<AppDatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public final DatabaseModule module;

    @Override
    public TabsDao get() {
        return provideTabsDao(module, appDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideTabsDaoFactory create(DatabaseModule module,
                                                              Provider<AppDatabase> appDatabaseProvider) {
        return new DatabaseModule_ProvideTabsDaoFactory(module, appDatabaseProvider);
    }

    /**
     * Usable without a factory instance, given a module and database.
     */
    public static TabsDao provideTabsDao(DatabaseModule instance, AppDatabase appDatabase) {
        // Null from the module becomes a NullPointerException here rather than reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(instance.provideTabsDao(appDatabase));
    }
}
