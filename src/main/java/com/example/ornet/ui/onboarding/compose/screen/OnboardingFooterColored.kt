package com.example.ornet.ui.onboarding.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.example.ornet.ui.onboarding.compose.state.OnboardingUiState

/**
 * Footer slot content whose second colour is read from [ink] on each composition; Skip follows
 * [state].
 */
private class OnboardingFooterColored(
  private val state: OnboardingUiState,
  private val background: Color,
  private val onSkip: () -> Unit,
  private val onNext: () -> Unit,
  private val ink: State<Color>,
) : @Composable () -> Unit {
  /**
   * Reading ink.value during composition subscribes to that State, so a colour change recomposes
   * the footer without building a new object.
   */
  @Composable
  override fun invoke() =
    Footer(skipVisible = state.skipVisible, continueColor = background, skipColor = ink.value, onContinue = onNext, onSkip = onSkip)
}
