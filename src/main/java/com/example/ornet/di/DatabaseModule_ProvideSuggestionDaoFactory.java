/*
 * Supplies SuggestionDao objects by calling the stored DatabaseModule's provideSuggestionDao with
 * an AppDatabase drawn from the provider on each get().
 */
package com.example.ornet.di;

import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.data.local.suggestion.SuggestionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideSuggestionDaoFactory implements Factory<SuggestionDao> {
    /**
     * Queried on every get(), never cached here.
     */
    public final Provider<AppDatabase> appDatabaseProvider;

    public DatabaseModule_ProvideSuggestionDaoFactory(DatabaseModule module,
                                                      Provider<AppDatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    /**
     * Assigned in the constructor; get() calls through it, so a null module surfaces as an
     * exception at the first get().
     */
    public final DatabaseModule module;

    @Override
    public SuggestionDao get() {
        return provideSuggestionDao(module, appDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideSuggestionDaoFactory create(DatabaseModule module,
                                                                    Provider<AppDatabase> appDatabaseProvider) {
        // Equivalent to calling the constructor with the same arguments.
        return new DatabaseModule_ProvideSuggestionDaoFactory(module, appDatabaseProvider);
    }

    public static SuggestionDao provideSuggestionDao(DatabaseModule instance,
                                                     AppDatabase appDatabase) {
        // Throws NullPointerException if the module returns null instead of a DAO.
        return Preconditions.checkNotNullFromProvides(instance.provideSuggestionDao(appDatabase));
    }
}
