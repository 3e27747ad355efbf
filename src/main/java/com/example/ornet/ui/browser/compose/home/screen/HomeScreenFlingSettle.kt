/*
 * Passes a vertical fling velocity to the nested-scroll connection's post-fling step, which may
 * start a settle animation toward collapsed or expanded.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.ui.unit.Velocity

import kotlinx.coroutines.CoroutineScope

internal class HomeScreenFlingSettle(
    private val nestedScroll: HomeScreenNestedScroll
) {
    suspend operator fun invoke(scope: CoroutineScope, velocity: Float) {
        nestedScroll.onPostFling(Velocity.Zero, Velocity(0f, velocity))
    }
}
