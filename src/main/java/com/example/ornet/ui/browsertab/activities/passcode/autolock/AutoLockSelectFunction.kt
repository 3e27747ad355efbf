/*
 * A function reference taking an Int that passes each call on to select of its receiver.
 */
package com.example.ornet.ui.browsertab.activities.passcode.autolock

import kotlin.jvm.internal.FunctionReferenceImpl

class AutoLockSelectFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Int, Any?> {
        /**
         * The receiver must be an AutoLockActivity, or the cast throws ClassCastException; the
         * call returns Unit.
         */
        override fun invoke(p: Int) {
        (receiver as AutoLockActivity).select(p)
    }

}
