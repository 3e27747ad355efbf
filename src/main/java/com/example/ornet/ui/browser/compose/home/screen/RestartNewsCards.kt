/*
 * Wraps the secondary and primary news card composables, handing each card model and its click and
 * long-click callbacks on unchanged.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable

import com.example.ornet.ui.browser.compose.home.state.NewsCardUi

@Composable
internal fun RestartSecondaryNewsCard(
    ui: NewsCardUi,
    onClick: (NewsCardUi) -> kotlin.Unit,
    onLongClick: (NewsCardUi) -> kotlin.Unit,
) {
    // Arguments are positional, so they must keep the callee's parameter order.
    SecondaryNewsCard(
        ui,
        onClick,
        onLongClick,
    )
}

@Composable
internal fun RestartPrimaryNewsCard(
    ui: NewsCardUi,
    onClick: (NewsCardUi) -> kotlin.Unit,
    onLongClick: (NewsCardUi) -> kotlin.Unit,
) {
    PrimaryNewsCard(
        ui,
        onClick,
        onLongClick,
    )
}
