/*
 * Converts a BookmarkFolderEntity into a BookmarkEntity so a folder can be handled where bookmarks
 * are expected.
 */
package com.example.ornet.data.local.folders;

import com.example.ornet.data.local.bookmarks.BookmarkEntity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class BookmarkFolderEntityKt {

    @NotNull
    public static final BookmarkEntity toBookmark(@NotNull BookmarkFolderEntity $this$toBookmark) {
        Intrinsics.checkNotNullParameter($this$toBookmark, "<this>");
        // Copies id, name and bookmark type; the second and fourth arguments are left null.
        return new BookmarkEntity($this$toBookmark.getId(), null, $this$toBookmark.getName(), null, $this$toBookmark.getBookmarkType());
    }
}
