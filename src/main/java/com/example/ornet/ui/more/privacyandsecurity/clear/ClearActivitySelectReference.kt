/*
 * Passes an integer position from a function-typed callback to the held ClearActivity's select,
 * without changing it.
 */
package com.example.ornet.ui.more.privacyandsecurity.clear

// Bound reference to ClearActivity.select, handed to the UI as an (Int) -> Unit callback.
internal class ClearActivitySelectReference(private val receiver: ClearActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        receiver.select(position)
    }
}
