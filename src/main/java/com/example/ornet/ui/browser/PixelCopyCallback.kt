/*
 * Routes a PixelCopy result: on success the filled bitmap goes to function, and for any other
 * result code lambda runs with no bitmap.
 */
package com.example.ornet.ui.browser

import android.graphics.Bitmap
import android.view.PixelCopy

class PixelCopyCallback(
    private val function: (Bitmap) -> Unit,
    private val bitmap: Bitmap,
    private val lambda: () -> Unit
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(result: Int) {
        if (result == PixelCopy.SUCCESS) {
            function(bitmap)
        } else {
            lambda()
        }
    }
}
