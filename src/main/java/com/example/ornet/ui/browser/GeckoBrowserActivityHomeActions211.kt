/*
 * Adapts a reference to GeckoBrowserActivity.onHomeCategorySelected into a one-argument function,
 * so code expecting a Function1 taking an Int can forward that value to the activity.
 */
package com.example.ornet.ui.browser

internal class GeckoBrowserActivityHomeActions211(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function1<Int, Any?> {
    /**
     * The stored receiver must be a GeckoBrowserActivity, or the cast throws ClassCastException;
     * the call's Unit result is returned as Any?.
     */
    override fun invoke(p1: Int) {
        (receiver as GeckoBrowserActivity).onHomeCategorySelected(p1)
    }
}
