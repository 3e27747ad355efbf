/*
 * Wraps a receiver as a one-argument function whose invoke casts it to OnboardingActivity and
 * passes the Boolean on to setSearchBarBottom; any other receiver throws ClassCastException.
 */
package com.example.ornet.ui.onboarding

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

class OnboardingSearchBarBottomReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<Boolean, Any?> {
    override fun invoke(p1: Boolean): Any? {
        return (receiver as OnboardingActivity).setSearchBarBottom(p1)
    }
}
