package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState

private class StatusBarPadContent(
    private val state: HomeCollapseState,
    private val modifier: Float,
    private val horizontalPadding: Float,
    private val position: () -> Unit,
    private val contentDescription: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 1 forces StatusBarPad to recompose. The remaining flags come from
        // contentDescription.
        val less = updateChangedFlags(contentDescription or 1)
        StatusBarPad(
            state,
            modifier,
            horizontalPadding,
            position,
            composer,
            less
        )
    }
}
