/*
 * Passes focus requests and icon positions between the home screen and other code. requestFocus
 * and clearFocus increase counters, so each call changes observable state even when repeated. The
 * connection icon's window bounds are returned only while its stored coordinates are attached, and
 * are null otherwise.
 */
package com.example.ornet.ui.browser.compose.home.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

class HomeFocusBridge {
    var focusRequests by mutableIntStateOf(0)
        private set

    var unfocusRequests by mutableIntStateOf(0)
        private set

    var engineIconBounds by mutableStateOf<Rect?>(null)

    var connectionIconCoords: LayoutCoordinates? = null

    val connectionIconBounds: Rect?
        get() = connectionIconCoords?.takeIf { it.isAttached }?.boundsInWindow()

    fun requestFocus() { focusRequests++ }

    fun clearFocus() { unfocusRequests++ }
}
