/*
 * Hands Dagger a BookmarkFolderDao by asking the stored DatabaseModule instance for one, built
 * from the database the AppDatabase provider returns. create() and the constructor only keep the
 * two values, and each get() call goes through the static provideFolderDao.
 */
package com.example.ornet.di;

import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.data.local.folders.BookmarkFolderDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Stores the module instance because DatabaseModule has no INSTANCE. get() resolves the database
 * each time.
 */
public final class DatabaseModule_ProvideFolderDaoFactory implements Factory<BookmarkFolderDao> {
    public final Provider<AppDatabase> appDatabaseProvider;

    public DatabaseModule_ProvideFolderDaoFactory(DatabaseModule module,
                                                  Provider<AppDatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    /**
     * Kept because provideFolderDao is an instance method of the module, not a static one.
     */
    public final DatabaseModule module;

    @Override
    public BookmarkFolderDao get() {
        return provideFolderDao(module, appDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideFolderDaoFactory create(DatabaseModule module,
                                                              Provider<AppDatabase> appDatabaseProvider) {
        return new DatabaseModule_ProvideFolderDaoFactory(module, appDatabaseProvider);
    }

    /**
     * Static so code that already holds a module and a database can get the DAO without building a
     * factory.
     */
    public static BookmarkFolderDao provideFolderDao(DatabaseModule instance, AppDatabase appDatabase) {
        // If the module returns null, this throws instead of injecting null.
        return Preconditions.checkNotNullFromProvides(instance.provideFolderDao(appDatabase));
    }
}
