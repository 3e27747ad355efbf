package com.example.ornet.common.singbox.engine

import android.content.Context
import go.Seq

/** Process-wide context of the sing-box engine, set up by the application in every process. */
object SingBoxRuntime {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
        // The gomobile library needs the context before its first call.
        Seq.setContext(this.context)
    }
}
