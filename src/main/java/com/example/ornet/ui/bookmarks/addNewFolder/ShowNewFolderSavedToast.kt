/*
 * Closes the add-folder flow. It hides the keyboard, waits 200 ms, shows an "updated" or "added"
 * toast depending on isEdit, and fills in uiState.name. It then finishes the activity with a
 * swipe-down transition.
 */
package com.example.ornet.ui.bookmarks.addNewFolder

import android.widget.Toast
import com.example.ornet.R
import com.example.ornet.common.ext.hideKeyboard
import com.example.ornet.common.ext.swipeDownTransition
import kotlinx.coroutines.delay

suspend fun AddNewFolderActivity.showNewFolderSavedToast() {
    window.decorView.hideKeyboard()
    delay(200L)
    if (isEdit) {
        Toast.makeText(this, getString(R.string.is_updated_new_folder, uiState.name), Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(this, getString(R.string.is_added_new_folder, uiState.name), Toast.LENGTH_SHORT).show()
    }
    finish()
    swipeDownTransition()
}
