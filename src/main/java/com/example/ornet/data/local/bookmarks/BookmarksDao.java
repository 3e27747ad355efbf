/*
 * Declares the bookmark operations: reads return LiveData lists to observe, while writes and the
 * existence check are coroutine methods taking a Continuation and returning Object.
 */
package com.example.ornet.data.local.bookmarks;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class BookmarksDao {
    public static final int $stable = 8;

    public abstract LiveData<List<BookmarkEntity>> getBookmarks();

    public abstract LiveData<List<BookmarkEntity>> getBookmarksWithoutFolders();

    public abstract LiveData<List<BookmarkEntity>> getBookmarksWithFolderId(String parent);

    public abstract Object insertBookmark(BookmarkEntity bookmark, Continuation<? super Unit> continuation);

    public abstract Object deleteBookmark(BookmarkEntity bookmark, Continuation<? super Unit> continuation);

    /**
     * Removes by parent value rather than by entity, the bulk counterpart of deleteBookmark.
     */
    public abstract Object deleteBookmarksWithFolderId(String parent, Continuation<? super Unit> continuation);

    public abstract Object deleteAllBookmarks(Continuation<? super Unit> continuation);

    public abstract Object updateBookmark(BookmarkEntity bookmark, Continuation<? super Unit> continuation);

    /**
     * Resolves to a list, not a boolean, so callers decide existence by whether it is empty.
     */
    public abstract Object isBookmarkExist(String url, String parent, Continuation<? super List<BookmarkEntity>> continuation);
}
