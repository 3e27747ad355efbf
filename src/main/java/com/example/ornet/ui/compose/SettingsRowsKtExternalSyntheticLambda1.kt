/*
 * Draws one settings switch row inside a Row: the label on the left, a weighted spacer that fills
 * the free width, and the switch at the far end, padded by the theme's row padding. The body runs
 * only when the change flags show that something may differ.
 */
package com.example.ornet.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.example.ornet.ui.compose.theme.OrNetUi

/** Row content of SettingsSwitchRow: the label, a flexible spacer and the switch. */
class SettingsRowsKtExternalSyntheticLambda1(
    val label: String,
    val labelColor: Long,
    val labelFontSize: Long,
    val labelSpacing: Float,
    val checked: Boolean,
    val enabled: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as RowScope
        val composer = composerArg as Composer
        var changed = changedArg as Int
        // When the caller has not settled the scope's change bits (mask 6), ask the composer and
        // record 4 for changed or 2 for unchanged. For example, a value of 0 becomes 2 if the
        // scope is the same.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        // Only a masked value of 18 under 0x13 allows skipping. With changed = 2 the masked value
        // is 2, so the body runs.
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    165272141, changed, -1,
                    "com.example.ornet.ui.compose.SettingsSwitchRow.<anonymous> (SettingsRows.kt:191)"
                )
            }
            RowLabel(label, labelColor, null, labelFontSize, labelSpacing, composer, 0, 4)
            val companion = Modifier
            // Weight 1 takes all remaining width and pushes the switch to the row's end. It needs
            // the RowScope receiver.
            Spacer(with(scope) { companion.weight(1.0f) }, composer, 0)
            val modifier = companion.padding(end = OrNetUi.getRowHorizontalPadding(composer, 6))
            OrNetSwitch(checked, null, modifier, enabled, composer, 48, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the label, spacer and switch emitted earlier.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
