/*
 * Supplies HistoryDao objects: each get() fetches an AppDatabase and asks the stored
 * DatabaseModule for its history DAO, with a null check on the result.
 */
package com.example.ornet.di;

import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.data.local.history.HistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * No DAO is stored here, so repeated get() calls return whatever the module returns each time.
 */
public final class DatabaseModule_ProvideHistoryDaoFactory implements Factory<HistoryDao> {
    public final Provider<AppDatabase> appDatabaseProvider;

    public DatabaseModule_ProvideHistoryDaoFactory(DatabaseModule module,
                                                   Provider<AppDatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    /**
     * Reused by every get().
     */
    public final DatabaseModule module;

    @Override
    public HistoryDao get() {
        return provideHistoryDao(module, appDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideHistoryDaoFactory create(DatabaseModule module,
                                                                 Provider<AppDatabase> appDatabaseProvider) {
        return new DatabaseModule_ProvideHistoryDaoFactory(module, appDatabaseProvider);
    }

    public static HistoryDao provideHistoryDao(DatabaseModule instance, AppDatabase appDatabase) {
        // Throws NullPointerException if provideHistoryDao returns null, so injection never
        // receives null.
        return Preconditions.checkNotNullFromProvides(instance.provideHistoryDao(appDatabase));
    }
}
