/*
 * Re-runs SettingsRow for the given composer with the modifier, enabled state, minimum height,
 * content and defaults captured at creation. The second argument is ignored.
 */
package com.example.ornet.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Recomposition callback that re-invokes SettingsRow with its captured arguments. */
class SettingsRowsKtExternalSyntheticLambda17(
    val modifier: Modifier,
    val enabled: Boolean,
    val minHeight: Float,
    val content: ComposableLambda,
    val changed: Int,
    defaultsArg: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Narrowing to Byte keeps only the low 8 bits of the defaults mask, so 0x101 becomes 1.
     */
    val defaults: Byte = defaultsArg.toByte()

    override fun invoke(composerArg: Any?, forceArg: Any?): Any? {
        val composer = composerArg as Composer
        // Bit 1 is added to the stored flags, and updateChangedFlags then adjusts the result
        // before SettingsRow receives it.
        val updatedChanged = updateChangedFlags(changed or 1)
        SettingsRow(modifier, enabled, minHeight, content, composer, updatedChanged, defaults.toInt())
        return Unit
    }
}
