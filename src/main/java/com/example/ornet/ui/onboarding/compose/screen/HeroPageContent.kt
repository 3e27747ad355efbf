package com.example.ornet.ui.onboarding.compose.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import com.example.ornet.ui.onboarding.compose.state.OnboardingArt
import com.example.ornet.ui.onboarding.compose.state.OnboardingPage
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.math.absoluteValue

/**
 * One page of the hero pager: a full-size layer whose graphics block is keyed on the
 * [pagerState] and the page, holding that page's hero art. The hero is active only while
 * [isActive] holds and the page is the pager's current page.
 */
private class HeroPageContent(
  private val pagerState: PagerState,
  private val pages: List<OnboardingPage>,
  private val isActive: Boolean,
  private val reduceMotion: Boolean,
  private val onHeroAction: (OnboardingArt) -> Unit,
) : @Composable (PagerScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: PagerScope, page: Int) {
    // Keying the layer block on pagerState and page keeps one block per page across recompositions
    // instead of building a new one each time.
    Box(
      modifier = Modifier
        .fillMaxSize()
        .graphicsLayer(remember(pagerState, page) { pageLayerBlock(pagerState, page) })
        .padding(horizontal = SCREEN_MARGIN, vertical = 8.dp),
      contentAlignment = Alignment.TopStart,
    ) {
      // pages[page] needs page within pages' bounds. Only the pager's current page gets an active
      // hero, so at most one hero here is active at a time.
      OnboardingHero(
        art = pages[page].art,
        playing = isActive && pagerState.currentPage == page && !reduceMotion,
        selected = false,
        onSelect = { onHeroAction(pages[page].art) },
        modifier = Modifier.fillMaxSize(),
      )
    }
  }
}

/** Fades a page out as it moves away from the pager's current position. */
private fun pageLayerBlock(pagerState: PagerState, page: Int): GraphicsLayerScope.() -> Unit = {
  val offset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
  alpha = 1f - offset.absoluteValue.coerceIn(0f, 1f)
}
