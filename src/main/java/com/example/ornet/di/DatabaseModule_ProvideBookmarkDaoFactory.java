/*
 * Supplies BookmarksDao objects: get() takes an AppDatabase from its provider and hands it, with
 * the stored DatabaseModule, to the module's provideBookmarkDao, rejecting a null result.
 */
package com.example.ornet.di;

import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.data.local.bookmarks.BookmarksDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideBookmarkDaoFactory implements Factory<BookmarksDao> {
    public final Provider<AppDatabase> appDatabaseProvider;

    public DatabaseModule_ProvideBookmarkDaoFactory(DatabaseModule module,
                                                    Provider<AppDatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    /**
     * Module instance supplied at construction and reused by every get().
     */
    public final DatabaseModule module;

    @Override
    public BookmarksDao get() {
        // The provider is asked again on each call, so which AppDatabase is used follows that
        // provider's scoping.
        return provideBookmarkDao(module, appDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideBookmarkDaoFactory create(DatabaseModule module,
                                                                  Provider<AppDatabase> appDatabaseProvider) {
        return new DatabaseModule_ProvideBookmarkDaoFactory(module, appDatabaseProvider);
    }

    public static BookmarksDao provideBookmarkDao(DatabaseModule instance,
                                                  AppDatabase appDatabase) {
        // checkNotNullFromProvides throws NullPointerException if the module returned null.
        return Preconditions.checkNotNullFromProvides(instance.provideBookmarkDao(appDatabase));
    }
}
