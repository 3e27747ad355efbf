package com.example.ornet.ui.more.home

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound function reference that forwards the flag to the activity's search-bar-position setter. */
class SearchBarBottomToggle(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Boolean, Any?> {
    /**
     * True and false are both forwarded unchanged; a receiver that is not a HomeActivity throws
     * here.
     */
    override fun invoke(value: Boolean) { (receiver as HomeActivity).setSearchBarBottom(value) }
}
