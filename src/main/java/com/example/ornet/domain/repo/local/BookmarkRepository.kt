/*
 * Wraps BookmarksDao so callers reach bookmarks through one class, and every method forwards a
 * single call to the DAO unchanged. Writes and the existence check are suspend functions and must
 * run in a coroutine, while reads return the DAO's LiveData for observers.
 */
package com.example.ornet.domain.repo.local

import androidx.lifecycle.LiveData

import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.data.local.bookmarks.BookmarksDao

class BookmarkRepository(_bookmarksDao: BookmarksDao) {
    private val bookmarksDao = _bookmarksDao

    suspend fun deleteBookmark(bookmark: BookmarkEntity) {
        bookmarksDao.deleteBookmark(bookmark)
    }

    suspend fun deleteBookmarksWithFolderId(folderId:String) {
        bookmarksDao.deleteBookmarksWithFolderId(folderId)
    }

    fun getBookmarks(): LiveData<List<BookmarkEntity>> {
        return bookmarksDao.getBookmarks()
    }

    /**
     * Filters on folderId, the same field isBookmarkNew matches together with the url.
     */
    fun getBookmarksWithFolderId(folderId:String): LiveData<List<BookmarkEntity>> {
        return bookmarksDao.getBookmarksWithFolderId(folderId)
    }

    fun getBookmarksWithoutFolders(): LiveData<List<BookmarkEntity>> {
        return bookmarksDao.getBookmarksWithoutFolders()
    }

    suspend fun insertBookmark(bookmark: BookmarkEntity) {
        bookmarksDao.insertBookmark(bookmark)
    }

    /**
     * True when the DAO returns an empty list for this url and folderId pair, so the same url
     * saved under another folder still counts as new.
     */
    suspend fun isBookmarkNew(bookmark: BookmarkEntity): Boolean{
        return bookmarksDao.isBookmarkExist(bookmark.url ,bookmark.folderId ).isEmpty()
    }

    suspend fun updateBookmark(bookmark: BookmarkEntity) {
        bookmarksDao.updateBookmark(bookmark)
    }

}
