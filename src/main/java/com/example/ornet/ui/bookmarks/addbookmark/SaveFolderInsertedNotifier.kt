/*
 * Reports a new folder insert via onSaveFolder, which is shared with the edit path.
 */
package com.example.ornet.ui.bookmarks.addbookmark

class SaveFolderInsertedNotifier(private val model: AddBookmarkViewModel) {
        operator fun invoke() {
            model.onSaveFolder.invoke()
        }
    }
