/*
 * Saves a bookmark folder through the view model's folder repository. It inserts the folder when
 * isEdit is false and updates it otherwise. The repository calls run in the caller's coroutine.
 * Every outcome callback is posted to the main thread via the view model's scope.
 */
package com.example.ornet.ui.bookmarks.addbookmark

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.example.ornet.data.local.folders.BookmarkFolderEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveFolderAction(private val isEdit: Boolean, private val model: AddBookmarkViewModel, private val entity: BookmarkFolderEntity, private val context: Context) {
        suspend operator fun invoke() {
            if (!isEdit) {
                // Uniqueness is checked by name alone and only for new folders, so an edit never
                // triggers the folder-exists error.
                if (!model.folderRepository.isFolderNameFree(entity.name)) {
                    model.viewModelScope.launch(Dispatchers.Main) {
                        FolderExistsErrorNotifier(model, context).invoke()
                    }
                    // The launched notifier runs later, so returning here is what stops
                    // insertNewFolder from running.
                    return
                }
                model.folderRepository.insertNewFolder(entity)
                model.viewModelScope.launch(Dispatchers.Main) {
                    SaveFolderInsertedNotifier(model).invoke()
                }
            } else {
                model.folderRepository.updateFolder(entity)
                model.viewModelScope.launch(Dispatchers.Main) {
                    SaveFolderEditedNotifier(model).invoke()
                }
            }
        }
    }
