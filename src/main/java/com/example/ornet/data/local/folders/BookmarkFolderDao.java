/*
 * Declares the folder operations; all are coroutine methods except getFoldersLiveData, which
 * returns a LiveData list for observers.
 */
package com.example.ornet.data.local.folders;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class BookmarkFolderDao {
    public static final int $stable = 8;

    public abstract Object insertNewFolder(BookmarkFolderEntity bookmarkFolderEntity, Continuation<? super Unit> continuation);

    /**
     * Takes only the folder's String id, unlike insert and update, which take the whole entity.
     */
    public abstract Object deleteFolder(String folderId, Continuation<? super Unit> continuation);

    public abstract Object getFolders(Continuation<? super List<BookmarkFolderEntity>> continuation);

    /**
     * Overload that adds a parent String argument to the one above.
     */
    public abstract Object getFolders(String parent, Continuation<? super List<BookmarkFolderEntity>> continuation);

    public abstract LiveData<List<BookmarkFolderEntity>> getFoldersLiveData();

    public abstract Object updateFolder(BookmarkFolderEntity bookmarkFolderEntity, Continuation<? super Unit> continuation);

    public abstract Object deleteAllFolder(Continuation<? super Unit> continuation);
}
