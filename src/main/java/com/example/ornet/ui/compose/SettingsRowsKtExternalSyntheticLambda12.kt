package com.example.ornet.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight
import com.example.ornet.ui.compose.theme.OrNetTextStyles

/**
 * Either the label content of SettingsActionRow (classId 0) or a description text
 * inside the Tor panel's DetailCard (classId 1).
 */
class SettingsRowsKtExternalSyntheticLambda12 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * This records which constructor built the instance. invoke casts the shared fields by it, so
     * a mismatched field type throws ClassCastException.
     */
    val classId: Byte
    val colorOrFontSize: Long
    val textOrWeight: Comparable<*>

    /**
     * Label form: invoke expects a RowScope as its first argument.
     */
    constructor(text: String, color: Long) {
        classId = 0
        textOrWeight = text
        colorOrFontSize = color
    }

    /**
     * Description form: invoke expects the text itself as its first argument.
     */
    constructor(fontSize: Long, weight: FontWeight) {
        classId = 1
        colorOrFontSize = fontSize
        textOrWeight = weight
    }

    override fun invoke(firstArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val text = textOrWeight as String
                val scope = firstArg as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // The scope is never compared here. Only the caller's flags decide whether the
                // label is skipped.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1929724304, changed, -1,
                            "com.example.ornet.ui.compose.SettingsActionRow.<anonymous> (SettingsRows.kt:211)"
                        )
                    }
                    RowLabel(text, colorOrFontSize, null, 0L, 0.0f, composer, 0, 28)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val weight = textOrWeight as FontWeight
                val text = firstArg as String
                val composer = composerArg as Composer
                var changed = changedArg as Int
                // Text arrives as an argument, so its change state is computed here when the
                // caller did not supply it.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(text)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1453730319, changed, -1,
                            "com.example.ornet.ui.connecting.torPanel.compose.screen.DetailCard.<anonymous>.<anonymous> (TorPanelScreen.kt:268)"
                        )
                    }
                    val description = OrNetTextStyles.getDescription(composer, 6)
                    // Color comes from LocalContentColor rather than the style, so the enclosing
                    // card's content color applies. Text's flag bits pass through unshifted
                    // because it is Text's first parameter.
                    Text(
                        text, null, composer.consume(LocalContentColor), null,
                        colorOrFontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, description,
                        composer, changed and 0xe, 0, 130986
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
