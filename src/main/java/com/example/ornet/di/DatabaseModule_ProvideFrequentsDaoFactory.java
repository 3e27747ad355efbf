/*
 * Supplies FrequentsDao objects by pairing the stored DatabaseModule with an AppDatabase fetched
 * from the provider and calling provideFrequentsDao; a null result throws.
 */
package com.example.ornet.di;

import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.data.local.frequents.FrequentsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideFrequentsDaoFactory implements Factory<FrequentsDao> {
    public final Provider<AppDatabase> appDatabaseProvider;

    public DatabaseModule_ProvideFrequentsDaoFactory(DatabaseModule module,
                                                     Provider<AppDatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    /**
     * Set once in the constructor and reused by every get().
     */
    public final DatabaseModule module;

    @Override
    public FrequentsDao get() {
        // Each call re-reads the AppDatabase provider, so no DAO is cached by this factory.
        return provideFrequentsDao(module, appDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideFrequentsDaoFactory create(DatabaseModule module,
                                                                   Provider<AppDatabase> appDatabaseProvider) {
        return new DatabaseModule_ProvideFrequentsDaoFactory(module, appDatabaseProvider);
    }

    /**
     * Static form lets callers get the DAO from a module and database without building a factory.
     */
    public static FrequentsDao provideFrequentsDao(DatabaseModule instance,
                                                   AppDatabase appDatabase) {
        return Preconditions.checkNotNullFromProvides(instance.provideFrequentsDao(appDatabase));
    }
}
