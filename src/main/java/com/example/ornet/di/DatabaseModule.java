/*
 * Creates the Room database and hands out its DAOs: provideAppDatabase builds a database each time
 * it is called, and each DAO method only asks the given AppDatabase for its DAO, so every DAO
 * shares whichever database instance is passed in.
 */
package com.example.ornet.di;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.data.local.AppDatabaseKt;
import com.example.ornet.data.local.bookmarks.BookmarksDao;
import com.example.ornet.data.local.folders.BookmarkFolderDao;
import com.example.ornet.data.local.frequents.FrequentsDao;
import com.example.ornet.data.local.history.HistoryDao;
import com.example.ornet.data.local.searched_history.SearchedHistoryDao;
import com.example.ornet.data.local.suggestion.SuggestionDao;
import com.example.ornet.data.local.tabs.TabsDao;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DatabaseModule {
    public static final int $stable = 0;

    @NotNull
    public final AppDatabase provideAppDatabase(@NotNull Context app) {
        Intrinsics.checkNotNullParameter(app, "app");
        // "AppDatabase" is the file name on disk; changing it opens a separate, empty database
        // instead of the existing one.
        RoomDatabase.Builder<AppDatabase> databaseBuilder = Room.databaseBuilder(app, AppDatabase.class, "AppDatabase");
        // Room runs migrations in sequence from the stored schema version, so to reach version 8 a
        // file at version 2 passes through 2 to 6, 6 to 7 and 7 to 8; a stored version with no
        // path, such as 3, makes Room throw on open, since no destructive fallback is set.
        Migration MIGRATION_2_6 = AppDatabaseKt.getMIGRATION_2_6();
        Migration MIGRATION_6_7 = AppDatabaseKt.getMIGRATION_6_7();
        Migration MIGRATION_7_8 = AppDatabaseKt.getMIGRATION_7_8();

        // allowMainThreadQueries turns off Room's check that would otherwise throw when a query
        // runs on the main thread, which the blocking DAO methods depend on if called there.
        return (AppDatabase) databaseBuilder
                .addMigrations(MIGRATION_2_6, MIGRATION_6_7, MIGRATION_7_8)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * This and each provider below just forward to the matching AppDatabase accessor.
     */
    @NotNull
    public final BookmarksDao provideBookmarkDao(@NotNull AppDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.bookmarksDao();
    }

    @NotNull
    public final BookmarkFolderDao provideFolderDao(@NotNull AppDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.foldersDao();
    }

    @NotNull
    public final FrequentsDao provideFrequentsDao(@NotNull AppDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.frequentsDao();
    }

    @NotNull
    public final HistoryDao provideHistoryDao(@NotNull AppDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.historyDao();
    }

    @NotNull
    public final TabsDao provideTabsDao(@NotNull AppDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.tabsDao();
    }

    @NotNull
    public final SearchedHistoryDao providesSearchedHistoryDao(@NotNull AppDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.searchedHistoryDao();
    }

    @NotNull
    public final SuggestionDao provideSuggestionDao(@NotNull AppDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.suggestionDao();
    }
}
