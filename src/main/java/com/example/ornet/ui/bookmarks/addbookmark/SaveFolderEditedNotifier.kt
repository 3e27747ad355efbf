/*
 * Reports a completed folder update by calling the view model's onSaveFolder callback.
 */
package com.example.ornet.ui.bookmarks.addbookmark

class SaveFolderEditedNotifier(private val model: AddBookmarkViewModel) {
        operator fun invoke() {
            model.onSaveFolder.invoke()
        }
    }
