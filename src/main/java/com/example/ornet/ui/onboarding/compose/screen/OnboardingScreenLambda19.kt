/*
 * Draws the two animated header texts, with classId choosing the variant. Each variant is meant to
 * be invoked by AnimatedContent with the page index in p2, the Composer in p3 and change flags in
 * p4. Both look up texts at that index with getOrNull, so an index outside the list shows an empty
 * string instead of throwing. Both draw centred, full-width text in the captured colour. Variant 0
 * uses bold headline-sized style and a remembered semantics block; the other collapses line
 * breaks, uses body-sized style and draws at 0.65 alpha.
 */
package com.example.ornet.ui.onboarding.compose.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.AlphaKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.theme.DimensKt
import com.example.ornet.ui.more.`SettingsActivity$$ExternalSyntheticLambda14`

/**
 * Animated header text: [classId] 0 draws the headline for the current page,
 * any other value draws the single-line-joined subtitle.
 */
class OnboardingScreenLambda19(
    @JvmField val texts: List<*>,
    @JvmField val color: Long,
    @JvmField val classId: Byte
) : (Any?, Any?, Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (classId.toInt()) {
            0 -> {
                p1 as AnimatedContentScope
                val index = p2 as Int
                val composer = p3 as Composer
                var changed = p4 as Int
                // If the caller left the bits for index unset, they are filled from
                // composer.changed(index): 32 when the index differs from the last composition, 16
                // when it is the same.
                if ((changed and 0x30) == 0) {
                    changed = changed or (if (composer.changed(index)) 32 else 16)
                }
                // Drawing is skipped only when the bits selected by 0x91 equal 144, i.e. the index
                // is reported unchanged and the caller allows skipping.
                if (composer.shouldExecute((changed and 0x91) != 144, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -597729876,
                            changed,
                            -1,
                            "com.example.ornet.ui.onboarding.compose.screen.Header.<anonymous>.<anonymous> (OnboardingScreen.kt:365)"
                        )
                    }
                    // A missing entry or a null element both fall back to an empty string, e.g.
                    // index 3 on a two-element list draws "".
                    val text = texts.getOrNull(index) as String? ?: ""
                    val weightBold = FontWeight.Companion.getBold()
                    val center = TextAlign.Companion.getCenter_e0LSkKk()
                    val style = DimensKt.phoneTextStyle(R.dimen.headline_large_text_size, null, composer, 0, 2)
                    val fillWidth = SizeKt.`fillMaxWidth$default`(Modifier.Companion_2, 0.0f, 1, null)
                    // The semantics lambda is created on the first composition only and then read
                    // back from the slot table, so every later pass reuses the same instance and
                    // the modifier does not churn.
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsBlock === Composer.Companion_2.getEmpty()) {
                        semanticsBlock = `SettingsActivity$$ExternalSyntheticLambda14`(25.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifierKt.`semantics$default`(
                        fillWidth,
                        false,
                        semanticsBlock as Function1<*, *>,
                        1,
                        null
                    )
                    // The alignment is boxed because the Text overload takes it as a nullable
                    // object.
                    val align = TextAlign.box_impl(center)
                    TextKt.Text_Nvy7gAk(
                        text, modifier, color, null, 0L, null, weightBold, null, 0L, null, align, 0L, 0,
                        false, 0, 0, null, style, composer, 1572864, 0, 129976
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                p1 as AnimatedContentScope
                val index = p2 as Int
                val composer = p3 as Composer
                var changed = p4 as Int
                // Same change detection as variant 0: the bits under 0x30 are derived from whether
                // index changed when the caller did not supply them.
                if ((changed and 0x30) == 0) {
                    changed = changed or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((changed and 0x91) != 144, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -803794141,
                            changed,
                            -1,
                            "com.example.ornet.ui.onboarding.compose.screen.Header.<anonymous>.<anonymous> (OnboardingScreen.kt:389)"
                        )
                    }
                    // As above, an index with no entry yields an empty subtitle rather than an
                    // exception.
                    val text = texts.getOrNull(index) as String? ?: ""
                    // Line breaks in the subtitle are collapsed into single spaces
                    val join = Regex("\\s*\\n\\s*").replace(text, " ").trim().toString()
                    val center = TextAlign.Companion.getCenter_e0LSkKk()
                    val style = DimensKt.phoneTextStyle(R.dimen.body_large_text_size, null, composer, 0, 2)
                    // The subtitle is dimmed with a 0.65 alpha on the modifier, so the passed
                    // colour keeps its own alpha and the two multiply.
                    val modifier = AlphaKt.alpha(
                        SizeKt.`fillMaxWidth$default`(Modifier.Companion_2, 0.0f, 1, null),
                        0.65f
                    )
                    val align = TextAlign.box_impl(center)
                    TextKt.Text_Nvy7gAk(
                        join, modifier, color, null, 0L, null, null, null, 0L, null, align, 0L, 0,
                        false, 3, 2, null, style, composer, 48, 221184, 80888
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
