/*
 * Wraps the news panel title and the countdown ring from the experiment screen, forwarding each
 * argument unchanged.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable

import com.example.ornet.ui.experiment.compose.screen.CountdownRing

@Composable
internal fun RestartNewsPanelTitle(title: String, topSpacing: androidx.compose.ui.unit.Dp) {
    com.example.ornet.ui.browser.compose.home.screen.NewsPanelTitle(
        title,
        topSpacing,
    )
}

@Composable
internal fun RestartCountdownRing(progress: kotlin.Float, modifier: androidx.compose.ui.Modifier) {
    // Named arguments keep progress and modifier bound correctly whatever CountdownRing's
    // parameter order.
    CountdownRing(
        progress = progress,
        modifier = modifier,
    )
}
