/*
 * A function reference taking a Boolean that passes each call on to setLockInBackground of its
 * receiver.
 */
package com.example.ornet.ui.browsertab.activities.passcode

import kotlin.jvm.internal.FunctionReferenceImpl

class PasscodeLockInBackgroundReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Boolean, Any?> {
        /**
         * The receiver must be a PasscodeViewModel, or the cast throws ClassCastException.
         */
        override fun invoke(p: Boolean) {
        (receiver as PasscodeViewModel).setLockInBackground(p)
    }

}
