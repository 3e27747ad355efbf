package com.example.ornet.common.ext

/**
 * Restore keys of the dialogs that come back after their screen is recreated (see
 * OrNetAlertDialog.reopen). A key names the dialog and the item it is about, so the screen can
 * find the item again from the key.
 */
object DialogRestoreKeys {
    fun browsingData(type: Any): String = "browsing_data:$type"
    fun deleteBookmark(id: Any): String = "delete_bookmark:$id"
    fun downloadOptions(id: Any): String = "download_options:$id"
}
