/*
 * Serves three card hooks from one class, chosen by kind and all keyed by the card's tab id in a
 * TabsMorphState: dispose cleanup, conditional drawing and bounds reporting.
 */
package com.example.ornet.ui.tabs.compose.screen

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import com.example.ornet.ui.tabs.compose.state.TabCardUi
import com.example.ornet.ui.tabs.compose.state.TabsMorphState

// kind 0 registers the dispose cleanup, 1 draws the card unless it is morphing, anything else reports its bounds.
internal class TabsPageCardLambda(
    private val morphKey: TabsMorphState?,
    private val ui: TabCardUi,
    private val kind: Byte
) : (Any?) -> Any {
    override fun invoke(rawGraphicsLayerScope: Any?): Any {
        when (kind.toInt()) {
            // Returns the dispose result, so the effect removes this card's bounds when the card
            // leaves; this kind needs a non-null morphKey.
            0 -> return (rawGraphicsLayerScope as DisposableEffectScope).onDispose {
                morphKey!!.cardBounds.remove(ui.tabId)
            }
            1 -> {
                // With no morph state the comparison is null against an id, so the card draws
                // normally.
                if (morphKey?.morphTabId != ui.tabId) {
                    (rawGraphicsLayerScope as ContentDrawScope).drawContent()
                }
            }
            else -> morphKey!!.reportCard(ui.tabId, (rawGraphicsLayerScope as LayoutCoordinates).boundsInRoot())
        }
        return Unit
    }
}
