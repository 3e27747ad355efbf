/*
 * Adapts a reference to GeckoBrowserActivity.onHomeSearchFocusChanged into a one-argument
 * function, so code expecting a Function1 taking a Boolean can pass it straight to the activity.
 */
package com.example.ornet.ui.browser

internal class GeckoBrowserActivityHomeActions22(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function1<Boolean, Any?> {
    /**
     * The receiver is cast on every call, so it must be a GeckoBrowserActivity or a
     * ClassCastException is thrown.
     */
    override fun invoke(p1: Boolean) {
        (receiver as GeckoBrowserActivity).onHomeSearchFocusChanged(p1)
    }
}
