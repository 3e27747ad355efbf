/*
 * Renders one of two composable bodies, and classId picks which one runs. The first body is a
 * switch row that carries a test tag. The second is a full-screen onboarding intro: an animation
 * with captions that slide in. Each constructor fills the same six fields with values of different
 * types and sets classId, and invoke casts the fields back to the types its branch expects. Both
 * bodies skip their work when the changed bits show nothing to redo. They open trace events only
 * while a trace is in progress.
 */
package com.example.ornet.ui.connecting.compose.screen

import android.widget.ImageView
import androidx.collection.`FloatList$$ExternalSyntheticOutline0`
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material3.`SegmentedButtonKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHashCode
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.`Matrix$$ExternalSyntheticOutline0`
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import com.example.ornet.R
import com.example.ornet.ui.compose.LottieAnimation
import com.example.ornet.ui.compose.SettingsSwitchRow_3AjEOv8
import com.example.ornet.ui.more.`SettingsActivity$$ExternalSyntheticLambda14`
import com.example.ornet.ui.onboarding.compose.screen.INTRO_BACKGROUND
import com.example.ornet.ui.onboarding.compose.state.OnboardingUiState
import kotlin.Function
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

class `ConnectingScreenKt$$ExternalSyntheticLambda16` : Function3<Any?, Composer, Int, Unit> {

    // Selects which of the two merged lambda bodies runs
    @JvmField
    val classId: Byte

    // Switch label, or the animation callback of the onboarding intro
    @JvmField
    val primary: Any?

    // Switch state, or whether the intro uses its light background
    @JvmField
    val primaryFlag: Boolean

    // Switch change handler, or the captions content
    @JvmField
    val handler: Function<*>

    // Switch enabled state, or the flag handed to the captions content
    @JvmField
    val secondaryFlag: Boolean

    // Switch test tag, or the onboarding state
    @JvmField
    val secondary: Any?

    constructor(
        lightBackground: Boolean,
        onAction: Function0<Unit>,
        state: OnboardingUiState,
        reduceMotion: Boolean,
        intro: ComposableLambda
    ) {
        // This constructor sets classId to 1, so invoke takes its else branch. That branch casts
        // primary to Function0, secondary to OnboardingUiState and handler to ComposableLambda,
        // which matches the values stored here.
        classId = 1
        primaryFlag = lightBackground
        primary = onAction
        secondary = state
        secondaryFlag = reduceMotion
        handler = intro
    }

    constructor(
        label: String,
        checked: Boolean,
        onCheckedChange: Function1<Boolean, Unit>,
        enabled: Boolean,
        testTag: String
    ) {
        // classId 0 selects the switch branch. Its casts expect primary and secondary to be
        // Strings and handler to be a Function1 over Boolean, so this constructor must be the one
        // used for a switch row.
        classId = 0
        primary = label
        primaryFlag = checked
        handler = onCheckedChange
        secondaryFlag = enabled
        secondary = testTag
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // Only 0 picks the switch body. Any other value, including the 1 set by the onboarding
        // constructor, falls to the intro body.
        when (classId.toInt()) {
            0 -> {
                val label = primary as String
                val onCheckedChange = handler as Function1<Boolean, Unit>
                val testTag = secondary as String
                // The body runs unless the changed bits say the inputs are unchanged and nothing
                // is forced. For example, changed = 16 gives 16 & 0x11 = 16, so the group is
                // skipped. changed = 17 gives 17, which differs from 16, so the body runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -964629107,
                            changed,
                            -1,
                            "com.example.ornet.ui.connecting.compose.screen.SwitchCard.<anonymous> (ConnectingScreen.kt:1030)"
                        )
                    }
                    // The tag comes from secondary, so tests can find this row. The checked state
                    // and the enabled flag are read from primaryFlag and secondaryFlag.
                    val modifier = Modifier.testTag(testTag)
                    SettingsSwitchRow_3AjEOv8(
                        label, primaryFlag, onCheckedChange, null, secondaryFlag, modifier, 0L, 0.0f, 0L,
                        0.0f, composer, 0, 968
                    )
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    // Skipping keeps the row emitted by the last composition as it was.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val onAction = primary as Function0<Unit>
                val state = secondary as OnboardingUiState
                val intro = handler as ComposableLambda
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2100392050,
                            changed,
                            -1,
                            "com.example.ornet.ui.onboarding.compose.screen.OnboardingScreen.<anonymous>.<anonymous> (OnboardingScreen.kt:222)"
                        )
                    }

                    // Full-screen box holding the intro animation and its captions
                    val boxModifier = Modifier
                        .fillMaxSize()
                        .background(if (primaryFlag) Color.White else INTRO_BACKGROUND)
                    // TopStart alignment with minimum constraints not propagated, so children are
                    // placed from the top-left corner of the full-screen box.
                    val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // The key hash, the composition locals and the materialized modifier are read
                    // before the node is started, and are used when the node is set up below.
                    val hashCode = getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(boxModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    // A node can only be emitted when the composer has an applier; without one,
                    // invalidApplier ends composition with an error.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // While inserting, a new layout node is created; on recomposition the existing
                    // node is reused. In both cases endNode further down closes it.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.constructor_impl(composer)
                    `FloatList$$ExternalSyntheticOutline0`.m(nodeCompanion, nodeComposer, policy, nodeComposer, localMap)
                    Updater.set_impl(
                        nodeComposer,
                        materialized,
                        `Matrix$$ExternalSyntheticOutline0`.m(nodeCompanion, nodeComposer, hashCode, nodeComposer)
                    )

                    // Full-screen Lottie animation
                    val resId = if (primaryFlag) R.raw.onboarding_intro_light else R.raw.onboarding_intro
                    // With primaryFlag true, the light raw resource plays over a white box. With
                    // false, the default resource plays over INTRO_BACKGROUND. CENTER_CROP fills
                    // the full-size area and crops any edges that do not fit.
                    val scaleType = ImageView.ScaleType.CENTER_CROP
                    LottieAnimation(
                        resId, Modifier.fillMaxSize(), 0.0f, 0, false, scaleType, onAction, null, composer,
                        196656, 156
                    )

                    // Captions slide and fade in once visible
                    val captionsVisible = state.captionsVisible
                    // The slide and the fade both last 300 ms, so the captions finish entering
                    // together.
                    val slideSpec: TweenSpec<IntOffset> = tween(durationMillis = 300)
                    // The slide offset function is built only the first time, while the slot still
                    // holds Composer.Empty. The same instance is reused on every later
                    // recomposition.
                    var slideOffset = composer.rememberedValue()
                    if (slideOffset === Composer.Empty) {
                        slideOffset = `SettingsActivity$$ExternalSyntheticLambda14`(21.toByte())
                        composer.updateRememberedValue(slideOffset)
                    }
                    // captionsVisible drives the enter animation, and ExitTransition.None means
                    // hiding the captions plays no exit animation. The captions content is
                    // remembered under a fixed key so it is not rebuilt on each recomposition.
                    AnimatedVisibility(
                        captionsVisible,
                        null,
                        slideInVertically(slideSpec, slideOffset as Function1<Int, Int>)
                            .plus(fadeIn(tween(durationMillis = 300))),
                        ExitTransition.None,
                        null,
                        rememberComposableLambda(
                            1877190608,
                            true,
                            `SegmentedButtonKt$$ExternalSyntheticLambda0`(secondaryFlag, intro, 3.toByte()),
                            composer,
                            54
                        ),
                        composer,
                        196992,
                        18
                    )
                    // Closes the box node opened by startReusableNode. The animation and the
                    // captions must be emitted before this call so they become children of the
                    // box.
                    composer.endNode()

                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

}
