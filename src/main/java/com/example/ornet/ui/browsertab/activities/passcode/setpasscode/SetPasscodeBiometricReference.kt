/*
 * Wraps SetPasscodeViewModel.setBiometric as a Boolean function reference that forwards each flag
 * to the bound receiver.
 */
package com.example.ornet.ui.browsertab.activities.passcode.setpasscode

import kotlin.jvm.internal.FunctionReferenceImpl

class SetPasscodeBiometricReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Boolean, Any?> {
    override fun invoke(p1: Boolean) {
        (receiver as SetPasscodeViewModel).setBiometric(p1)
    }
}
