/*
 * Re-runs RowLabel for the given composer with the label, color, description, size, spacing and
 * defaults captured at creation. The second argument is ignored.
 */
package com.example.ornet.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recomposition callback that re-invokes RowLabel with its captured arguments. */
class SettingsRowsKtExternalSyntheticLambda14(
    val label: String,
    val labelColor: Long,
    val description: String?,
    val fontSize: Long,
    val spacing: Float,
    val changed: Int,
    defaultsArg: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Only the low 8 bits of the defaults mask are kept, so 0x104 becomes 4.
     */
    val defaults: Byte = defaultsArg.toByte()

    override fun invoke(composerArg: Any?, forceArg: Any?): Any? {
        val composer = composerArg as Composer
        // Bit 1 is set in the stored flags before updateChangedFlags adjusts them for this call.
        val updatedChanged = updateChangedFlags(changed or 1)
        RowLabel(label, labelColor, description, fontSize, spacing, composer, updatedChanged, defaults.toInt())
        return Unit
    }
}
