/*
 * Wraps a receiver as a no-argument function whose invoke casts it to OnboardingActivity and calls
 * showCaptions; any other receiver makes invoke throw ClassCastException.
 */
package com.example.ornet.ui.onboarding

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class OnboardingShowCaptionsReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? {
        return (receiver as OnboardingActivity).showCaptions()
    }
}
