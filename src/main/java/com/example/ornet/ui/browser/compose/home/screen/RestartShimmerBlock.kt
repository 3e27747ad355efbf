/*
 * Wraps ShimmerBlock and the connecting panel's Value text, forwarding each argument in order with
 * no defaults.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.example.ornet.ui.connecting.torPanel.compose.screen.Value

@Composable
internal fun RestartShimmerBlock(
    enabledState: androidx.compose.runtime.State<Float>,
    modifier: Modifier,
    content: @Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit,
) {
    // enabledState is passed as a State, not its value; the wrapper never reads it, so any read
    // happens inside ShimmerBlock.
    com.example.ornet.ui.browser.compose.home.screen.ShimmerBlock(
        enabledState,
        modifier,
        content,
    )
}

@Composable
internal fun RestartValue(
    value: kotlin.String,
    modifier: Modifier,
    textAlign: androidx.compose.ui.text.style.TextAlign?,
) {
    Value(
        value,
        modifier,
        textAlign,
    )
}
