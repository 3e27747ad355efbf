/*
 * Adapts a bound reference to TabSecurityActivity.select into an (Int) -> Unit callback.
 */
package com.example.ornet.ui.browsertab.activities.tabSecurity

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bridges [TabSecurityActivity.select] as Compose's `(Int) -> Unit`. */
class SelectTabSecurityFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags),
    Function1<Int, Any?> {
    /**
     * Requires the bound receiver to be a TabSecurityActivity; any other receiver makes the cast
     * throw.
     */
    override fun invoke(index: Int) = (receiver as TabSecurityActivity).select(index)
}
