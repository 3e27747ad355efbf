/*
 * Lays out the onboarding screen inside BoxWithConstraints, using the available size to pick a
 * wide or narrow arrangement. It first builds shared pieces: a remembered advance callback, header
 * and controls composables, an animated skip colour and an indicator. Then it composes up to three
 * layers in order, so later ones sit above earlier ones. The pager layout is drawn unless the
 * intro transition has settled at true. The intro overlay is driven directly by that transition.
 * The captions overlay is drawn unless the transition has settled at false. The transition's
 * states are read as Boolean throughout, and an empty page list draws nothing.
 */
package com.example.ornet.ui.onboarding.compose.screen

import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SingleValueAnimationKt
import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsPaddingKt
import androidx.compose.foundation.layout.WindowInsets_androidKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.`TextFieldCursorKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.TestTagKt
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.unit.Dp

import com.example.ornet.R
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.connecting.compose.screen.`ConnectingScreenKt$$ExternalSyntheticLambda16`
import com.example.ornet.ui.more.`SettingsActivity$$ExternalSyntheticLambda14`
import com.example.ornet.ui.onboarding.compose.state.OnboardingUiState

import kotlin.coroutines.`CombinedContext$$ExternalSyntheticLambda0`
import okhttp3.`CertificatePinner$$ExternalSyntheticLambda0`
import ui.settings.overview.`SettingsScreenKt$$ExternalSyntheticLambda19`

/**
 * Body of the onboarding screen's BoxWithConstraints: the pager layout, the animated
 * intro overlay and the captions shown on top of it.
 */
class OnboardingScreenLambda2(
    @JvmField val pages: List<*>,
    @JvmField val pagerState: PagerState,
    @JvmField val introTransition: Transition<*>,
    @JvmField val onNext: Function0<*>,
    @JvmField val skipDots: Boolean,
    @JvmField val uiState: OnboardingUiState,
    @JvmField val onFinish: Function0<*>,
    @JvmField val onLanguageSelected: Function1<*, *>,
    @JvmField val onSkip: Function0<*>
) : (Any?, Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as BoxWithConstraintsScope
        val composer = p2 as Composer
        var changed = p3 as Int
        // When the caller gave no change bits for scope they are computed: 4 if the scope changed
        // since the last composition, 2 if not.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // The whole body is skipped only when the bits selected by 0x13 equal 18, meaning the
        // scope is unchanged and skipping is allowed.
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1897230053,
                    changed,
                    -1,
                    "com.example.ornet.ui.onboarding.compose.screen.OnboardingScreen.<anonymous> (OnboardingScreen.kt:147)"
                )
            }
            val pageList = pages
            // With no pages nothing is composed, but the trace started above is still closed
            // before returning.
            if (pageList.isEmpty()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                return Unit
            }
            // Wide only when the maximum width is strictly greater than the maximum height, e.g.
            // 800dp by 400dp is wide while a square 500dp by 500dp is not.
            val isWide = Dp.compareTo_0680j_4_2(scope.getMaxWidth_D9Ej5fM(), scope.getMaxHeight_D9Ej5fM()) > 0
            val state = pagerState
            val transition = introTransition
            val next = onNext
            // Non-short-circuit or makes all three changed calls run on every composition, keeping
            // the composer's slot reads in the same order each time.
            val invalid = composer.changed(state) or composer.changed(transition) or composer.changed(next)
            var remembered = composer.rememberedValue()
            // The advance callback is rebuilt whenever the pager state, the transition or onNext
            // changes, and on first composition; otherwise the stored instance is reused.
            if (invalid || remembered === Composer.Companion_2.getEmpty()) {
                remembered = `CertificatePinner$$ExternalSyntheticLambda0`(state, transition, next, 21.toByte())
                composer.updateRememberedValue(remembered)
            }
            val onAdvance = remembered as Function0<*>
            val accentColor = ColorResources_androidKt.colorResource(R.color.vpnCardBlue, composer, 0)
            // Theme text colour at 0.65 alpha, used both for the header and as the resting colour
            // of the skip button.
            val dimmedTextColor = Color.`copy_wmQWz5c$default`(
                OrNetUi.INSTANCE.getTextColor(composer, 6), 0.65f, 0.0f, 0.0f, 0.0f, 14, null
            )
            val state1 = uiState
            val finish = onFinish
            // Header content shared by the pager layout, where it fills Arrange's fourth slot,
            // with the advance and finish callbacks it needs.
            val header = ComposableLambdaKt.rememberComposableLambda(
                -658569744,
                true,
                OnboardingScreenLambda5(state1, accentColor, dimmedTextColor, onAdvance, finish),
                composer,
                54
            )
            // The transition must hold Boolean states; a true target means the intro overlay is
            // becoming or staying visible.
            val targetVisible = transition.getTargetState() as Boolean
            val skip = skipDots
            // The skip button turns white while the intro is shown
            val skipColour = SingleValueAnimationKt.animateColorAsState_euL9pac(
                if (targetVisible && !skip) {
                    // White at 0.8 alpha is chosen only when the intro is targeted and skipDots is
                    // false; every other case animates back to the dimmed text colour over a 300
                    // ms tween.
                    Color.`copy_wmQWz5c$default`(Color.Companion.getWhite_0d7_KjU(), 0.8f, 0.0f, 0.0f, 0.0f, 14, null)
                } else {
                    dimmedTextColor
                },
                AnimationSpecKt.`tween$default`(300, 0, null, 6, null),
                "intro skip colour",
                null,
                composer,
                432,
                8
            )
            // Controls receive the animated skip colour together with the same state, accent
            // colour and callbacks as the header.
            val controls = ComposableLambdaKt.rememberComposableLambda(
                -648629110,
                true,
                OnboardingScreenLambda6(state1, accentColor, onAdvance, finish, skipColour),
                composer,
                54
            )
            // One indicator instance is shared by the intro overlay and the captions overlay so
            // both show the same dots setting.
            val indicator = ComposableLambdaKt.rememberComposableLambda(
                1277399090,
                true,
                `SettingsScreenKt$$ExternalSyntheticLambda19`(skip, 1.toByte()),
                composer,
                54
            )
            // Once the intro is fully shown (current and target both true) the pager layout is
            // left out, and an empty group with its own key keeps the slot table aligned; while
            // hidden or animating in either direction the pager is composed beneath the overlay.
            if (transition.getCurrentState() as Boolean && transition.getTargetState() as Boolean) {
                composer.startReplaceGroup(1391943559)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(2123084076)
                val title = ComposableLambdaKt.rememberComposableLambda(
                    1813280653,
                    true,
                    `CombinedContext$$ExternalSyntheticLambda0`(pageList, state1, 4.toByte()),
                    composer,
                    54
                )
                // Pager page content, built from the page list, pager state, UI state and language
                // callback, then remembered as Arrange's third slot below.
                val pagerContent = `TextFieldCursorKt$$ExternalSyntheticLambda0`(
                    pageList,
                    state,
                    state1,
                    onLanguageSelected,
                    2.toByte()
                )
                OnboardingScreenKt.Arrange(
                    isWide,
                    title,
                    ComposableLambdaKt.rememberComposableLambda(514022947, true, pagerContent, composer, 54),
                    header,
                    WindowInsetsPaddingKt.windowInsetsPadding(
                        Modifier.Companion_2,
                        WindowInsets_androidKt.getSafeDrawing(WindowInsets.Companion_2, composer, 6)
                    ),
                    composer,
                    3504
                )
                composer.endReplaceGroup()
            }
            // The intro appears without an enter animation and leaves by sliding horizontally over
            // 300 ms, with the offset function remembered once.
            val enter = EnterTransition.Companion.getNone()
            val spec = AnimationSpecKt.`tween$default`(300, 0, null, 6, null)
            var slideOffset = composer.rememberedValue()
            val companion = Composer.Companion_2
            if (slideOffset === companion.getEmpty()) {
                slideOffset = `SettingsActivity$$ExternalSyntheticLambda14`(19.toByte())
                composer.updateRememberedValue(slideOffset)
            }
            val exit = EnterExitTransitionKt.slideOutHorizontally(spec, slideOffset as Function1<*, *>)
            val modifier = TestTagKt.testTag(Modifier.Companion_2, "onboarding_intro")
            // The visibility predicate applied to the transition's Boolean state is remembered on
            // first composition and reused afterwards.
            var visibility = composer.rememberedValue()
            if (visibility === companion.getEmpty()) {
                visibility = `SettingsActivity$$ExternalSyntheticLambda14`(20.toByte())
                composer.updateRememberedValue(visibility)
            }
            // Composed after the pager so, within the box, the intro overlay is drawn above the
            // pager layout.
            AnimatedVisibilityKt.AnimatedVisibility(
                transition,
                visibility as Function1<*, *>,
                modifier,
                enter,
                exit,
                ComposableLambdaKt.rememberComposableLambda(
                    2100392050,
                    true,
                    `ConnectingScreenKt$$ExternalSyntheticLambda16`(skip, onSkip, state1, isWide, indicator),
                    composer,
                    54
                ),
                composer,
                221616,
                0
            )
            // Captions are left out only when the intro is fully hidden (current and target both
            // false); otherwise they are composed above the intro.
            if (!(transition.getCurrentState() as Boolean) && !(transition.getTargetState() as Boolean)) {
                composer.startReplaceGroup(1394407687)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1393763817)
                // Caption visibility comes from uiState, not from the transition: captions fade in
                // over 300 ms and vanish at once because the exit is None.
                AnimatedVisibilityKt.AnimatedVisibility(
                    state1.getCaptionsVisible(),
                    null,
                    EnterExitTransitionKt.`fadeIn$default`(
                        AnimationSpecKt.`tween$default`(300, 0, null, 6, null),
                        0.0f,
                        2,
                        null
                    ),
                    ExitTransition.Companion.getNone(),
                    null,
                    ComposableLambdaKt.rememberComposableLambda(
                        -475624762,
                        true,
                        OnboardingScreenLambda13(isWide, controls, indicator, 0.toByte()),
                        composer,
                        54
                    ),
                    composer,
                    196992,
                    18
                )
                composer.endReplaceGroup()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
