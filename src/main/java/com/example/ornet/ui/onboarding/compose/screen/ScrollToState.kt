package com.example.ornet.ui.onboarding.compose.screen

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

import com.example.ornet.ui.onboarding.compose.state.OnboardingPage
import com.example.ornet.ui.onboarding.compose.state.OnboardingUiState

/**
 * Keeps the pager on the state's current page: when the two differ, the pager animates to the
 * state's page. Does nothing while there are no pages.
 */
private suspend fun scrollToState(
  pages: List<OnboardingPage>,
  pagerState: PagerState,
  state: OnboardingUiState,
) {
  // With no pages there is nothing to scroll to.
  if (pages.isEmpty()) return
  // Comparing first means no 650 ms scroll starts while the pager already shows the state's page.
  if (pagerState.currentPage != state.currentPage) {
    pagerState.animateScrollToPage(
      page = state.currentPage,
      animationSpec = tween(650, easing = FastOutSlowInEasing),
    )
  }
}
