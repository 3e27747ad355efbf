package com.example.ornet.ui.more.home

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound function reference that forwards the flag to the activity's frequently-visited setter. */
class FrequentlyVisitedToggle(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Boolean, Any?> {
    /**
     * The receiver must be a HomeActivity, or the cast throws before the flag reaches the setter.
     */
    override fun invoke(value: Boolean) { (receiver as HomeActivity).setFrequentlyVisited(value) }
}
