package com.example.ornet.ui.onboarding.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.example.ornet.ui.onboarding.compose.state.OnboardingUiState

/**
 * Footer slot content with fixed colours: Skip follows [state], and the footer is never compact.
 */
private class OnboardingFooter(
  private val state: OnboardingUiState,
  private val background: Color,
  private val ink: Color,
  private val onSkip: () -> Unit,
  private val onNext: () -> Unit,
) : @Composable () -> Unit {
  /**
   * Skip visibility is read from state on each call. compact is fixed to false here, while the
   * coloured footer passes no compact argument.
   */
  @Composable
  override fun invoke() =
    Footer(skipVisible = state.skipVisible, continueColor = background, skipColor = ink, onContinue = onNext, onSkip = onSkip)
}
