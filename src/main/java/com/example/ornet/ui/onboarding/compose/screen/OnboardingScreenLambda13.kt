/*
 * Renders one of two Compose bodies, chosen by classId. Case 0 runs inside an
 * AnimatedVisibilityScope and passes the captured content to OnboardingScreenKt.Arrange. Beside it
 * go a remembered composable wrapping the captured indicator, a singleton lambda and safe-drawing
 * padding. Any other classId runs inside a ColumnScope and draws a single SettingsValueRow whose
 * displayed value depends on flag. Both cases read the Composer from p2 and change flags from p3,
 * skip the whole body through skipToGroupEnd when shouldExecute declines, and return Unit.
 */
package com.example.ornet.ui.onboarding.compose.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsPaddingKt
import androidx.compose.foundation.layout.WindowInsets_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.TestTagKt
import androidx.compose.ui.res.StringResources_androidKt

import com.example.ornet.R
import com.example.ornet.ui.compose.SettingsRowsKt
import ui.components.`AuthComponentsKt$$ExternalSyntheticLambda1`

/**
 * Shared lambda body: [classId] 0 lays out the onboarding captions, any other value
 * draws the bridge country row.
 */
class OnboardingScreenLambda13(
    @JvmField val flag: Boolean,
    @JvmField val capturedValue: Any?,
    @JvmField val function: Function<*>,
    @JvmField val classId: Byte
) : (Any?, Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (classId.toInt()) {
            0 -> {
                // In case 0 capturedValue and function must both be ComposableLambda instances; in
                // the other case the same fields hold a String? and a Function0, so the types
                // these fields need depend on classId, and a mismatch throws ClassCastException
                // here.
                val content = capturedValue as ComposableLambda
                val indicator = function as ComposableLambda
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // The body runs unless the bits of changed selected by 0x11 equal 16; the lowest
                // bit is handed over separately, and when shouldExecute returns false the previous
                // output is kept by skipToGroupEnd.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Start and end trace events are issued only while tracing is active, and
                        // every path that starts one reaches the matching traceEventEnd.
                        ComposerKt.traceEventStart(
                            -475624762,
                            changed,
                            -1,
                            "com.example.ornet.ui.onboarding.compose.screen.OnboardingScreen.<anonymous>.<anonymous> (OnboardingScreen.kt:253)"
                        )
                    }
                    // The indicator is wrapped once under a fixed key so Arrange receives a
                    // composable title slot that is reused across recompositions instead of
                    // rebuilt.
                    val title = ComposableLambdaKt.rememberComposableLambda(
                        -322452250,
                        true,
                        `AuthComponentsKt$$ExternalSyntheticLambda1`(indicator, 13.toByte()),
                        composer,
                        54
                    )
                    val first = `ComposableSingletons$OnboardingScreenKt`.INSTANCE.`getLambda$_923022724$app`()
                    val modifier = WindowInsetsPaddingKt.windowInsetsPadding(
                        Modifier.Companion_2,
                        WindowInsets_androidKt.getSafeDrawing(WindowInsets.Companion_2, composer, 6)
                    )
                    // Arguments follow the order used for the pager layout in
                    // OnboardingScreenLambda2, so the captured content takes the slot the header
                    // takes there, with flag selecting the same wide arrangement.
                    OnboardingScreenKt.Arrange(flag, title, first, content, modifier, composer, 3504)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Declared var because the flag branch below may replace the captured value before
                // it reaches the row.
                var value = capturedValue as String?
                val onClick = function as Function0<*>
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            978237673,
                            changed,
                            -1,
                            "com.example.ornet.ui.bridges.compose.screen.CountrySection.<anonymous> (BridgeConfigurationScreen.kt:196)"
                        )
                    }
                    val label = StringResources_androidKt.stringResource(R.string.my_country, composer, 0)
                    val enabled = flag
                    // When flag is true the captured value is ignored and the asking_tor string is
                    // shown, e.g. a captured "x" becomes that resource text; when false the
                    // captured value, possibly null, is shown as is.
                    if (enabled) {
                        // Separate replace groups with different keys keep the conditional
                        // stringResource call in its own group, so flipping flag between
                        // compositions swaps groups rather than misaligning remembered slots.
                        composer.startReplaceGroup(-511430260)
                        value = StringResources_androidKt.stringResource(R.string.asking_tor, composer, 0)
                    } else {
                        composer.startReplaceGroup(-511428972)
                    }
                    composer.endReplaceGroup()
                    // The same flag that overrides the value is also passed as the row's enabled
                    // argument, and the testTag lets UI tests find this row.
                    SettingsRowsKt.SettingsValueRow_NpZTi58(
                        label,
                        value,
                        onClick,
                        TestTagKt.testTag(Modifier.Companion_2, "bridge_country_row"),
                        0L,
                        null,
                        enabled,
                        false,
                        composer,
                        3072,
                        176
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
