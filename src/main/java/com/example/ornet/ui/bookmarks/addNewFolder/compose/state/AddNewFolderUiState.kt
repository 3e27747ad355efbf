/*
 * Immutable screen state holding the entered folder name and whether saving is enabled.
 */
package com.example.ornet.ui.bookmarks.addNewFolder.compose.state

data class AddNewFolderUiState(
    val name: String = "",
    val saveEnabled: Boolean = false
)
