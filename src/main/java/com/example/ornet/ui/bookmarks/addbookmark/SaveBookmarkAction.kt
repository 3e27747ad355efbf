/*
 * Saves a bookmark through the view model's bookmark repository. It inserts the bookmark when
 * isEdit is false and updates it otherwise. The repository calls run in the caller's coroutine.
 * Each outcome callback is posted to the main thread through the view model's scope.
 */
package com.example.ornet.ui.bookmarks.addbookmark

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveBookmarkAction(private val isEdit: Boolean, private val model: AddBookmarkViewModel, private val entity: BookmarkEntity, private val context: Context) {
        suspend operator fun invoke() {
            if (!isEdit) {
                if (!model.bookmarkRepository.isBookmarkNew(entity)) {
                    model.viewModelScope.launch(Dispatchers.Main) {
                        BookmarkExistsErrorNotifier(model, context).invoke()
                    }
                    // launch does not wait for the notifier, so this return is what keeps a
                    // duplicate bookmark from being inserted.
                    return
                }
                model.bookmarkRepository.insertBookmark(entity)
                model.viewModelScope.launch(Dispatchers.Main) {
                    SaveBookmarkInsertedNotifier(model).invoke()
                }
            } else {
                // Edits skip the isBookmarkNew check, so an update never reports the
                // duplicate-bookmark error.
                model.bookmarkRepository.updateBookmark(entity)
                model.viewModelScope.launch(Dispatchers.Main) {
                    SaveBookmarkEditedNotifier(model).invoke()
                }
            }
        }
    }
