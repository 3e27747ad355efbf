package com.example.ornet.ui.browser

import android.graphics.Bitmap
import android.view.PixelCopy
import androidx.work.impl.`WorkerUpdater$$ExternalSyntheticLambda0`

class PixelCopyCallback(
    private val function: (Bitmap) -> Unit,
    private val bitmap: Bitmap,
    private val lambda: `WorkerUpdater$$ExternalSyntheticLambda0`
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(result: Int) {
        if (result == PixelCopy.SUCCESS) {
            function(bitmap)
        } else {
            lambda()
        }
    }
}
