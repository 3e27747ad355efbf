package com.example.ornet.ui.more.home

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound function reference that forwards the flag to the activity's show-news setter. */
class ShowNewsToggle(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Boolean, Any?> {
    /**
     * The cast throws unless the bound receiver is a HomeActivity; a null receiver also fails
     * here.
     */
    override fun invoke(value: Boolean) { (receiver as HomeActivity).setShowNews(value) }
}
