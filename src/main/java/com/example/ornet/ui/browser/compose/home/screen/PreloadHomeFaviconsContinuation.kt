/*
 * Holds the resumption state for a suspended preloadHomeFavicons call. invokeSuspend saves the
 * incoming result, sets the top bit of label and calls preloadHomeFavicons again with nulls, so
 * the call reads the saved fields and label instead of its arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.example.ornet.ui.browser.compose.home.screen

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class PreloadHomeFaviconsContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var `L$0`: Any? = null
    var `L$1`: Any? = null

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Re-enters the suspended function with this continuation; its saved state replaces the arguments.
        @Suppress("UNCHECKED_CAST")
        return (::preloadHomeFavicons as (Any?, Any?, Continuation<Any?>) -> Any?)(null, null, this)
    }
}
