/*
 * Resolves the localized folder-already-exists string through the context and hands it to the view
 * model's onErrorFolder callback.
 */
package com.example.ornet.ui.bookmarks.addbookmark

import android.content.Context
import com.example.ornet.R

class FolderExistsErrorNotifier(private val model: AddBookmarkViewModel, private val context: Context) {
        operator fun invoke() {
            val msg = context.getString(R.string.folder_already_exist)
            model.onErrorFolder.invoke(msg)
        }
    }
