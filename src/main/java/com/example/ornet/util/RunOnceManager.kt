package com.example.ornet.util

import java.util.concurrent.atomic.AtomicBoolean

/** Runs a piece of work the first time it is asked to, and never again while the process lives. */
object RunOnceManager {
    private val done = AtomicBoolean(false)

    fun runOnce(block: () -> Unit) {
        if (done.compareAndSet(false, true)) block()
    }
}
