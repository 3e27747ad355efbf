/*
 * Builds the modifier chain for the suggestions area and passes it, along with the search rows and
 * click callbacks, to SearchOverlay. While editing, the area gets bottom padding of
 * inactiveProgress, is measured through resetSuggestionContentSize, and is inset below the status
 * bar. Otherwise it is pushed down by trackItem pixels, which are converted to dp.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.compose.theme.OrNetUi

/** Собирает контентную область для overlay поиска и истории. */
@Composable
private fun AnimatedVisibilityScope.HomeSuggestionsContent(
    state: HomeUiState,
    actions: HomeActions,
    isEditing: Boolean,
    inactiveProgress: Dp,
    onSuggestionClick: () -> Unit,
    onHistoryDelete: () -> Unit,
    density: Density,
    trailItemOffset: MutableIntState,
    trackItem: Float
) {
    // Order matters here: padding is applied before the background, so the padded strip is left
    // uncoloured. The horizontal insets and the test tag apply in both branches.
    val modifier = Modifier
        .fillMaxSize()
        .then(
            if (isEditing) Modifier
                .padding(bottom = inactiveProgress)
                .layout(
                    remember(onSuggestionClick, onHistoryDelete) {
                        { measurable, constraints -> resetSuggestionContentSize(onSuggestionClick, onHistoryDelete, trailItemOffset, measurable, constraints) }
                    }
                )
                .background(OrNetUi.screenBackground)
                .windowInsetsPadding(OrNetUi.statusBarInsets)
            else Modifier
                .padding(top = with(density) { trackItem.toDp() })
                .background(OrNetUi.screenBackground)
        )
        .windowInsetsPadding(OrNetUi.horizontalInsets)
        .testTag("home_suggestions")

    // The rows and callbacks come from state and actions, not from the onSuggestionClick and
    // onHistoryDelete parameters. Those parameters only key the remembered layout lambda.
    SearchOverlay(
        state.searchRows,
        actions.onSuggestionClick,
        actions.onHistoryDelete,
        modifier
    )
}
