/*
 * Extension that only forwards to the activity's reopenOptions.
 */
package com.example.ornet.ui.downloads

internal fun DownloadsActivity.reopenOptionsAction() {
    reopenOptions()
}
