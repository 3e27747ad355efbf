/*
 * Produces an AppDatabase for Dagger: get() fetches a Context from appProvider and passes it with
 * the stored module to the static provideAppDatabase. That method calls the module and null-checks
 * its result.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.data.local.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Stores the module instance because DatabaseModule has no INSTANCE. Each get() builds a new
 * database; the component keeps one through its DoubleCheck provider.
 */
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
    /**
     * The Context is requested from this provider on each get() call, not when the factory is
     * created.
     */
    public final Provider<Context> appProvider;

    public DatabaseModule_ProvideAppDatabaseFactory(DatabaseModule module,
                                                    Provider<Context> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    public final DatabaseModule module;

    @Override
    public AppDatabase get() {
        return provideAppDatabase(module, appProvider.get());
    }

    public static DatabaseModule_ProvideAppDatabaseFactory create(DatabaseModule module,
                                                                  Provider<Context> appProvider) {
        return new DatabaseModule_ProvideAppDatabaseFactory(module, appProvider);
    }

    /**
     * Static, so code that holds a module and a Context can build the database without a factory
     * instance.
     */
    public static AppDatabase provideAppDatabase(DatabaseModule instance, Context app) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // get() never returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(app));
    }
}
