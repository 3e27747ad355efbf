/*
 * Holds Compose-observable tutorial state: a rectangle per target and the current step, initially
 * null.
 */
package com.example.ornet.ui.browser.compose.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

class TutorialState {
    /**
     * Putting an existing target again replaces its rectangle.
     */
    internal val bounds = mutableStateMapOf<TutorialTarget, Rect>()
    var step by mutableStateOf<TutorialStep?>(null)
}
