/*
 * Wraps LockoutDurationActivity.select as an Int function reference that forwards each chosen
 * value to the bound receiver.
 */
package com.example.ornet.ui.browsertab.activities.passcode.lockoutduration

import kotlin.jvm.internal.FunctionReferenceImpl

class LockoutDurationSelectReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Int, Any?> {
    override fun invoke(p1: Int) {
        (receiver as LockoutDurationActivity).select(p1)
    }
}
