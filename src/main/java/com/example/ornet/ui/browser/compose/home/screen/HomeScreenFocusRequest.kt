/*
 * Wraps a focus bridge as a plain function, so invoking it requests focus.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.HomeFocusBridge

internal class HomeScreenFocusRequest(
    private val receiver: HomeFocusBridge
) : () -> Unit {

    override fun invoke() {
        receiver.requestFocus()
    }
}
