/*
 * Holds the saved state of a suspended Context.glideBitmap call and resumes it. When the awaited
 * result arrives, invokeSuspend stores it, marks label and calls glideBitmap again with
 * placeholder arguments, so the call continues from this object's fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.example.ornet.ui.browser.compose.home.screen

import android.content.Context
import androidx.compose.ui.unit.IntSize
import com.bumptech.glide.request.FutureTarget
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class GlideBitmapContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var `L$2`: String? = null
    var `L$3`: FutureTarget<*>? = null

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit and keeps the lower step bits, so label 1 becomes 0x80000001.
        this.label = this.label or Int.MIN_VALUE
        // Re-enters the suspended function with this continuation; its saved state replaces the arguments.
        @Suppress("UNCHECKED_CAST")
        return (Context::glideBitmap as (Context?, String?, IntSize, String?, Boolean, Continuation<Any?>) -> Any?)(
            null, null, IntSize.Zero, null, false, this,
        )
    }
}
