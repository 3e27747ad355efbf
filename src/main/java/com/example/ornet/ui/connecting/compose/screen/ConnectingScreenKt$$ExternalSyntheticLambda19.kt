/*
 * Draws the body of an action icon that shows either a circular spinner or a clickable image,
 * depending on showSpinner. Size, icon, description, scale state, enabled flag and click handler
 * come from the constructor; showSpinner arrives with each call. Each branch sits in its own
 * replace group, so flipping showSpinner swaps the slot contents instead of mixing the two.
 */
package com.example.ornet.ui.connecting.compose.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator_4lLiAd8
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.borderlessClickable
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import ui.components.`ButtonsKt$$ExternalSyntheticLambda8`

class `ConnectingScreenKt$$ExternalSyntheticLambda19`(
    val size: Float,
    val iconRes: Int,
    val contentDescription: String,
    val actualIconScalePx: State<Float>,
    val enabled: Boolean,
    val onClick: Function0<Unit>
) : Function3<Boolean, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(showSpinner: Boolean, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller has not stated whether showSpinner changed (bits 1–2 clear), the
        // composer is asked. A result of 4 marks it changed; 2 marks it the same.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(showSpinner)) 4 else 2
        }
        // If showSpinner is unchanged and nothing is forced, changed = 16 yields dirty = 18, and
        // 18 & 0x13 = 18, so the group is skipped. If showSpinner changed, dirty = 20 and 20 &
        // 0x13 = 16, so the body runs.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            if (isTraceInProgress()) traceEventStart(
                -1106721272,
                dirty,
                -1,
                "com.example.ornet.ui.connecting.compose.screen.ActionIcon.<anonymous>.<anonymous> (ConnectingScreen.kt:746)"
            )
            if (showSpinner) {
                // Spinner shown in place of the icon while the action runs
                composer.startReplaceGroup(2130588294)
                val progressColor = OrNetTheme.INSTANCE.getColors(composer, 6).getProgress_0d7_KjU()
                // The spinner gets the same size as the icon and is clipped to a circle by a 50
                // percent corner shape. It sits on the card background and is inset by the small
                // dimension. Its test tag lets tests find it while it shows.
                CircularProgressIndicator_4lLiAd8(
                    Modifier
                        .testTag("reset_spinner")
                        .size(Dp(size))
                        .clip(RoundedCornerShape(50))
                        .background(OrNetUi.INSTANCE.getCardBackground(composer, 6))
                        .padding(dimen(R.dimen.size_small, composer, 0)),
                    progressColor,
                    0.0f,
                    0L,
                    0,
                    0.0f,
                    composer,
                    0,
                    60
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(2131038848)
                val painter = painterResource(iconRes, composer, 0)
                val iconModifier = Modifier.size(Dp(size))
                val scaleState = actualIconScalePx
                // The graphics layer block is rebuilt only when the State object passed in differs
                // from the one remembered, or when no block is stored yet.
                val stateChanged = composer.changed(scaleState)
                var layerBlock = composer.rememberedValue()
                if (stateChanged || layerBlock === Composer.Empty) {
                    layerBlock = `ButtonsKt$$ExternalSyntheticLambda8`(scaleState, 18.toByte())
                    composer.updateRememberedValue(layerBlock)
                }
                val clickableModifier = borderlessClickable(
                    iconModifier.graphicsLayer(layerBlock as Function1<GraphicsLayerScope, Unit>),
                    enabled,
                    onClick,
                    composer,
                    0,
                    0
                )
                val stableFlags = Painter.`$stable`
                Image(painter, contentDescription, clickableModifier, null, null, 0.0f, null, composer, stableFlags, 120)
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
