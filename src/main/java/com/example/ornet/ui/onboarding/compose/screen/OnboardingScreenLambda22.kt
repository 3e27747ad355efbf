/*
 * Re-invokes Header_ww6aTOc with the captured titles, subtitles, page, colour and flags, ignoring
 * the Int passed as p2.
 */
package com.example.ornet.ui.onboarding.compose.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

/** Recomposes the onboarding header with the captured arguments. */
class OnboardingScreenLambda22(
    @JvmField val titles: List<*>,
    @JvmField val subtitles: List<*>,
    @JvmField val page: Int,
    @JvmField val color: Long,
    @JvmField val changedFlags: Int,
    defaults: Int
) : (Any?, Any?) -> Any {

    /**
     * Stored as a Byte and widened back when calling, so only defaults within Byte range reach
     * Header unchanged.
     */
    @JvmField
    val defaultFlags: Byte = defaults.toByte()

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        p2 as Int
        // The lowest bit is forced on before updateChangedFlags, the same bit these bodies pass as
        // shouldExecute's second argument.
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        OnboardingScreenKt.Header_ww6aTOc(
            titles,
            subtitles,
            page,
            color,
            composer,
            updateChangedFlags,
            defaultFlags.toInt()
        )
        return Unit
    }
}
