/*
 * Wraps a call to HomeContent so the home screen can be invoked as a function object, with its
 * state, actions, list state, modifier and grid spacing fixed at construction.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeUiState

class HomeContentBlock(
    private val state: HomeUiState,
    private val actions: HomeActions,
    private val listState: LazyListState,
    private val modifier: Modifier,
    private val gridSpacing: Dp,
    private val changed: Int,
    private val mask: Int
) {
    @Composable
    operator fun invoke() {
        // Only five of the seven constructor values reach HomeContent; changed and mask are held
        // but not passed on.
        HomeContent(
            state,
            actions,
            listState,
            modifier,
            gridSpacing,
        )
    }
}
