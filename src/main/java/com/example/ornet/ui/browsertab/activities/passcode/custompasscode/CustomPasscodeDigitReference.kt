/*
 * Wraps CustomPasscodeActivity.onDigit as an Int function reference that forwards each digit to
 * the bound receiver.
 */
package com.example.ornet.ui.browsertab.activities.passcode.custompasscode

import kotlin.jvm.internal.FunctionReferenceImpl

class CustomPasscodeDigitReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Int, Any?> {
    override fun invoke(p1: Int) {
        (receiver as CustomPasscodeActivity).onDigit(p1)
    }
}
