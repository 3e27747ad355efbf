/*
 * Suspends for 200 ms, then shows the given text as a short toast.
 */
package com.example.ornet.ui.bookmarks.addNewFolder

import android.widget.Toast
import kotlinx.coroutines.delay

suspend fun AddNewFolderActivity.showFolderNameToast(name: String) {
    delay(200L)
    Toast.makeText(this, name, Toast.LENGTH_SHORT).show()
}
