/*
 * A pointer input handler in which every tap detected in the modified area dismisses the
 * activity's tab strip, and long presses and double taps get no handling.
 */
package com.example.ornet.ui.browser

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TabStripTapHandler(
    private val activity: GeckoBrowserActivity,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { activity.dismissTabStrip() })
    }
}
