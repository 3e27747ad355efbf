/*
 * Fetches the localized bookmark-already-exists message from the given context and passes it to
 * the view model's onErrorBookmark callback.
 */
package com.example.ornet.ui.bookmarks.addbookmark

import android.content.Context
import com.example.ornet.R

class BookmarkExistsErrorNotifier(private val model: AddBookmarkViewModel, private val context: Context) {
        operator fun invoke() {
            val msg = context.getString(R.string.this_site_already_exist_in_bookmark)
            model.onErrorBookmark.invoke(msg)
        }
    }
