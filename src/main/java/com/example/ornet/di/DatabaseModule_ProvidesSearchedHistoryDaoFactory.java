/*
 * Supplies SearchedHistoryDao objects: every get() fetches an AppDatabase from the provider and
 * calls providesSearchedHistoryDao on the DatabaseModule given at construction, failing if the
 * result is null.
 */
package com.example.ornet.di;

import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.data.local.searched_history.SearchedHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds no DAO, so each get() makes a fresh module call; sharing depends on the module and the
 * provider's scoping.
 */
public final class DatabaseModule_ProvidesSearchedHistoryDaoFactory implements Factory<SearchedHistoryDao> {
    public final Provider<AppDatabase> appDatabaseProvider;

    public DatabaseModule_ProvidesSearchedHistoryDaoFactory(DatabaseModule module,
                                                            Provider<AppDatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public final DatabaseModule module;

    @Override
    public SearchedHistoryDao get() {
        return providesSearchedHistoryDao(module, appDatabaseProvider.get());
    }

    public static DatabaseModule_ProvidesSearchedHistoryDaoFactory create(DatabaseModule module,
                                                                          Provider<AppDatabase> appDatabaseProvider) {
        // Same as the constructor; the static method below skips the factory altogether.
        return new DatabaseModule_ProvidesSearchedHistoryDaoFactory(module, appDatabaseProvider);
    }

    public static SearchedHistoryDao providesSearchedHistoryDao(DatabaseModule instance,
                                                                AppDatabase appDatabase) {
        // checkNotNullFromProvides turns a null result into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providesSearchedHistoryDao(appDatabase));
    }
}
