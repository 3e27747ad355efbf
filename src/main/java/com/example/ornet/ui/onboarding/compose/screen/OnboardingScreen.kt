/*
 * Builds the onboarding screen from an OnboardingUiState. It shows a header with a cross-fading
 * title and description, a pager of hero art that the user cannot swipe, and a footer with
 * continue and skip buttons. These sit side by side when the screen is wider than tall and are
 * stacked otherwise. The pager moves only when state.currentPage changes, so the caller drives
 * navigation by updating state from the callbacks. While state.introVisible is true, a full-screen
 * intro animation with its own continue button fades in over everything. Its end calls
 * onShowCaptions and its button calls onStart.
 */
package com.example.ornet.ui.onboarding.compose.screen

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.example.ornet.ui.compose.theme.phoneTextStyle
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.onboarding.compose.state.OnboardingArt
import com.example.ornet.ui.onboarding.compose.state.OnboardingPage
import com.example.ornet.ui.onboarding.compose.state.OnboardingUiState
import ui.components.OrNetButton
import android.widget.ImageView
import com.example.ornet.ui.compose.LottieAnimation

/**
 * Opaque backdrop behind the dark-theme intro, and the fill of both continue buttons in the light
 * theme.
 */
internal val INTRO_BACKGROUND = Color(0xFF1C1C1E)

// Horizontal margin shared by the header and footer columns.
internal val SCREEN_MARGIN = 24.dp

/**
 * Subtracted from the footer's bottom margin, which makes that padding 24 - 5 = 19 dp.
 */
private val SKIP_LABEL_INSET = 5.dp

/**
 * Renders the complete onboarding experience.
 */
@Composable
internal fun OnboardingScreen(
    state: OnboardingUiState,
    onContinue: () -> Unit,
    onStart: () -> Unit,
    onSkip: () -> Unit,
    onShowCaptions: () -> Unit,
    onPlacementSelected: (Boolean) -> Unit,
    onArtAnimationChange: (Boolean) -> Unit = { },
) {
    val pages = state.pages
    // The pager's page count follows the size of state.pages, and it starts on page 0.
    val pagerState = rememberPagerState(pageCount = { pages.size })

    // The pager is not user-scrollable; it follows the page held in the UI state.
    LaunchedEffect(state.currentPage) {
        // Out-of-range indices are ignored, for example currentPage 3 with two pages. Scrolling is
        // skipped when the pager is already there. A new currentPage restarts the effect and
        // cancels any scroll still running.
        if (state.currentPage in pages.indices && pagerState.currentPage != state.currentPage) {
            pagerState.animateScrollToPage(page = state.currentPage)
        }
    }

    // When introVisible flips, introAlpha below animates between 1 and 0 with the transition's
    // default spec.
    val transition = updateTransition(targetState = state.introVisible, label = "intro")

    // Keep the system bar icons readable against the current theme.
    val activity = LocalActivity.current
    val view = LocalView.current
    val isLightAppearance = !isSystemInDarkTheme()
    // Runs on first composition and again when the system theme flips, so a light theme gets
    // light-appearance bars.
    LaunchedEffect(isLightAppearance) {
        // With no activity, the bar appearance is left unchanged.
        val window = activity?.window ?: return@LaunchedEffect
        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = isLightAppearance
            isAppearanceLightNavigationBars = isLightAppearance
        }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground),
    ) {
        // For example, 800 x 400 dp is wide and uses the Row layout; equal width and height counts
        // as stacked.
        val isWideLayout = maxWidth > maxHeight
        val introAlpha by transition.animateFloat(label = "introAlpha") { visible -> if (visible) 1f else 0f }

        // The hero plays only while the intro is hidden, so art does not run under the overlay.
        // With two pages lastIndex is 1, so skip shows on page 0 and hides on page 1.
        Arrange(
            horizontal = isWideLayout,
            top = {
                Header(
                    titles = pages.map { it.title },
                    descriptions = pages.map { it.description },
                    page = state.currentPage,
                )
            },
            content = { contentModifier ->
                Hero(
                    pages = pages,
                    pagerState = pagerState,
                    isWideLayout = isWideLayout,
                    active = !state.introVisible,
                    searchBarBottom = state.searchBarBottom,
                    onPlacementSelected = onPlacementSelected,
                    onAnimationChange = onArtAnimationChange,
                    modifier = contentModifier,
                )
            },
            bottom = {
                Footer(
                    skipVisible = state.currentPage < pages.lastIndex,
                    continueColor = if (isLightAppearance) INTRO_BACKGROUND else Color.White.copy(alpha = 0.16f),
                    skipColor = OrNetUi.textColor,
                    onContinue = onContinue,
                    onSkip = onSkip,
                    animate = !state.introVisible,
                )
            },
            modifier = Modifier,
        )

        // Drawn after Arrange, so it sits on top. It stays composed while fading out and leaves
        // composition only once alpha reaches exactly 0.
        if (introAlpha > 0f) {
            // In the light theme the intro plays its light animation on white. The animation fills
            // the screen (cropping the overflow); its end shows the captions.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(introAlpha)
                    .background(if (isLightAppearance) Color.White else INTRO_BACKGROUND),
                contentAlignment = Alignment.TopStart,
            ) {
                // The light-theme intro uses its own animation resource. Which resource is chosen
                // is decided by the same isLightAppearance flag as the backdrop.
                LottieAnimation(
                    if (isLightAppearance) com.example.ornet.R.raw.onboarding_intro_light else com.example.ornet.R.raw.onboarding_intro,
                    Modifier.fillMaxSize(),
                    scaleType = ImageView.ScaleType.CENTER_CROP,
                    onAnimationEnd = onShowCaptions,
                )
            }
            // A separate padded layer, so the button keeps the screen margin while the animation
            // above fills the screen edge to edge; this button calls onStart, not onContinue.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(introAlpha)
                    .padding(all = SCREEN_MARGIN),
                contentAlignment = Alignment.BottomCenter,
            ) {
                ContinueButton(
                    onClick = onStart,
                    color = if (isLightAppearance) INTRO_BACKGROUND else Color.White.copy(alpha = 0.16f),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Lays out header, content and footer side by side on wide screens and stacked otherwise.
 */
@Composable
private fun Arrange(
    horizontal: Boolean,
    top: @Composable () -> Unit,
    content: @Composable (Modifier) -> Unit,
    bottom: @Composable () -> Unit,
    modifier: Modifier,
) {
    // On wide screens the header and footer share the left half, centred vertically with 32 dp
    // between them, and the hero fills the right half.
    if (horizontal) {
        Row(modifier = modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                top()
                Spacer(Modifier.height(32.dp))
                bottom()
            }
            content(
                Modifier
                    .weight(1f)
                    .fillMaxHeight(),
            )
        }
    } else {
        // When stacked, the hero's weight gives it all the height left after the header and footer
        // are measured.
        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            top()
            content(
                Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            )
            bottom()
        }
    }
}

@Composable
private fun Hero(
    pages: List<OnboardingPage>,
    pagerState: PagerState,
    isWideLayout: Boolean,
    active: Boolean,
    searchBarBottom: Boolean,
    onPlacementSelected: (Boolean) -> Unit,
    onAnimationChange: (Boolean) -> Unit,
    modifier: Modifier,
) {
    // With user scrolling off, only the animateScrollToPage call in OnboardingScreen changes the
    // page.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.testTag("onboarding_pager"),
        userScrollEnabled = false,
    ) { page ->
        val playing = active && pagerState.settledPage == page
        // The hosting pager reports each page's playing state as it settles.
        LaunchedEffect(playing) { onAnimationChange(playing) }
        // settledPage changes only when a scroll finishes. During the animation the old page keeps
        // playing; the new page starts once it settles. Each page's effect then reports its own
        // change through onAnimationChange.
        OnboardingHero(
            art = pages[page].art,
            playing = playing,
            selected = searchBarBottom,
            onSelect = onPlacementSelected,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * Titles and descriptions are indexed by page; an index missing from either list renders empty
 * text instead of throwing.
 */
@Composable
fun Header(
    titles: List<String>,
    descriptions: List<String>,
    page: Int,
    textColor: Color = OrNetUi.textColor,
) {
    // The width is capped by a dimension resource before the 24 dp side and top margins are
    // applied.
    Column(
        modifier = Modifier
            .widthIn(max = dimen(R.dimen.onboarding_max_width))
            .fillMaxWidth()
            .padding(horizontal = SCREEN_MARGIN)
            .padding(top = SCREEN_MARGIN),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The riseIn delays stagger the entrances: title at 80 ms, description at 160, continue at
        // 320 and skip at 420.
        AnimatedContent(
            targetState = page,
            modifier = Modifier.riseIn(80),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "title",
        ) { index ->
            // The headline is announced as a heading.
            Text(
                text = titles.getOrElse(index) { "" },
                modifier = Modifier.fillMaxWidth().semantics { heading() },
                color = textColor,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = phoneTextStyle(R.dimen.headline_large_text_size),
            )
        }

        Spacer(Modifier.height(10.dp))

        // For example, "Mask\n   your identity\n" becomes "Mask your identity". The regex swallows
        // the spaces around each break, and trim removes the trailing space left by a final
        // newline.
        AnimatedContent(
            targetState = page,
            modifier = Modifier.riseIn(160),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "description",
        ) { index ->
            // Line breaks in the description are joined into single spaces.
            Text(
                text = Regex("\\s*\\n\\s*").replace(descriptions.getOrElse(index) { "" }, " ").trim(),
                modifier = Modifier.fillMaxWidth().alpha(0.65f),
                color = textColor,
                textAlign = TextAlign.Center,
                maxLines = 3,
                style = phoneTextStyle(R.dimen.body_large_text_size),
            )
        }
    }
}

@Composable
internal fun Footer(
    skipVisible: Boolean,
    continueColor: Color,
    skipColor: Color,
    onContinue: () -> Unit,
    onSkip: () -> Unit,
    animate: Boolean = true,
) {
    Column(
        modifier = Modifier
            .widthIn(max = dimen(R.dimen.onboarding_max_width))
            .fillMaxWidth()
            .padding(horizontal = SCREEN_MARGIN)
            .padding(bottom = SCREEN_MARGIN - SKIP_LABEL_INSET),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // riseIn is applied only while animate is true. OnboardingScreen passes !introVisible, so
        // these buttons first rise in when the intro goes away.
        ContinueButton(
            onClick = onContinue,
            color = continueColor,
            modifier = Modifier
                .then(if (animate) Modifier.riseIn(320) else Modifier)
                .testTag("onboarding_continue"),
        )

        // enabled follows skipVisible, so the invisible button cannot be tapped while it still
        // takes up layout space.
        val skipColors = ButtonDefaults.textButtonColors(contentColor = skipColor)

        // The skip button keeps its space when hidden so the layout does not jump.
        TextButton(
            onClick = onSkip,
            modifier = Modifier
                .alpha(if (skipVisible) 1f else 0f)
                .then(if (animate) Modifier.riseIn(420) else Modifier)
                .testTag("onboarding_skip"),
            enabled = skipVisible,
            colors = skipColors,
        ) {
            Text(text = stringResource(com.example.ornet.R.string.skip))
        }
    }
}

@Composable
private fun ContinueButton(
    onClick: () -> Unit,
    color: Color,
    modifier: Modifier,
) {
    // Shared by the footer and the intro overlay, so both continue buttons differ only in color
    // and click handler.
    OrNetButton(
        stringResource(com.example.ornet.R.string.continue_text),
        onClick,
        color,
        Color.White,
        modifier,
    )
}

/**
 * Fades and slides the element in once, after [delayMillis].
 */
@Composable
private fun Modifier.Companion.riseIn(delayMillis: Int): Modifier {
    // remember keeps the progress across recompositions, and LaunchedEffect(Unit) runs once per
    // entry into composition. The element therefore animates once; leaving and re-entering
    // composition replays it from 0.
    val progress = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        progress.animateTo(targetValue = 1f, animationSpec = tween(durationMillis = 400, delayMillis = delayMillis))
    }
    // progress.value is read inside the layer block, so each frame updates the layer without
    // recomposing the caller.
    return graphicsLayer {
        alpha = progress.value
        // For example, progress 0 draws the element invisible and 16 dp lower; 0.5 gives half
        // alpha and 8 dp; 1 leaves it opaque and in place after the 400 ms tween.
        translationY = (1f - progress.value) * 16.dp.toPx()
    }
}

private fun previewPages(): List<OnboardingPage> = listOf(
    OnboardingPage(
        "Stay Private",
        "Top notch security to make sure we mask your identity, so your activities remain hidden",
        OnboardingArt.PRIVATE,
    ),
    OnboardingPage(
        "In-Built VPN",
        "An in-built VPN adds an additional layer of security by masking the user's IP address",
        OnboardingArt.VPN,
    ),
)
