/*
 * Shows the deletion message as a snackbar.
 */
package com.example.ornet.ui.downloads

import com.example.ornet.R

internal suspend fun DownloadsActivity.deleteDownloadSnackbar() {
    // Without this, the new message would wait behind a visible snackbar.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar(getString(R.string.successfully_deleted))
}
