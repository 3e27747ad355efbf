/*
 * Sets the host's morph.pictureFading flag to true; repeated calls change nothing further.
 */
package com.example.ornet.ui.tabs

private fun TabsHost.fadePicture() {
    morph.pictureFading = true
}
