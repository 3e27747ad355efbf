/*
 * Signals a new bookmark insert through onSaveBookmark, the same callback that edits use.
 */
package com.example.ornet.ui.bookmarks.addbookmark

class SaveBookmarkInsertedNotifier(private val model: AddBookmarkViewModel) {
        operator fun invoke() {
            model.onSaveBookmark.invoke()
        }
    }
