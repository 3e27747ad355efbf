package com.example.ornet.domain.repo.local

import androidx.lifecycle.LiveData

import com.example.ornet.data.local.folders.BookmarkFolderDao
import com.example.ornet.data.local.folders.BookmarkFolderEntity

/**
 * Holds one DAO and forwards each call to it unchanged.
 */
class BookmarkFolderRepository(_foldersDao: BookmarkFolderDao) {
    private val foldersDao = _foldersDao

    /**
     * Acts on the folder by id only; bookmarks carrying this folder id are removed through
     * BookmarkRepository.deleteBookmarksWithFolderId.
     */
    suspend fun deleteFolder(folderId: String){
        foldersDao.deleteFolder(folderId)
    }

    suspend fun getFolders(): List<BookmarkFolderEntity> {
        return foldersDao.getFolders()
    }

    /**
     * Not suspend: the returned LiveData delivers rows when observed.
     */
    fun getFoldersLiveData() : LiveData<List<BookmarkFolderEntity>> {
        return foldersDao.getFoldersLiveData()
    }

    suspend fun insertNewFolder(folder: BookmarkFolderEntity) {
        foldersDao.insertNewFolder(folder)
    }

    /**
     * True when no folder has this name, so it may be inserted. The DAO's one-argument getFolders
     * looks up an id, never a name, so the names are compared here.
     */
    suspend fun isFolderNameFree(folderTitle: String): Boolean{
        return foldersDao.getFolders().none { it.name == folderTitle }
    }

    suspend fun updateFolder(folder: BookmarkFolderEntity) {
        foldersDao.updateFolder(folder)
    }
}
