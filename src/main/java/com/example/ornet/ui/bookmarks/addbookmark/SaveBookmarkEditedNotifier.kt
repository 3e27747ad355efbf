/*
 * Signals a finished bookmark edit by invoking the view model's onSaveBookmark callback.
 */
package com.example.ornet.ui.bookmarks.addbookmark

class SaveBookmarkEditedNotifier(private val model: AddBookmarkViewModel) {
        operator fun invoke() {
            model.onSaveBookmark.invoke()
        }
    }
