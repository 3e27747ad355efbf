/*
 * Calls SwitchCard_WH_ejsw again with the arguments captured at construction, so the runtime can
 * restart that composable on its own.
 */
package com.example.ornet.ui.connecting.compose.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class `ConnectingScreenKt$$ExternalSyntheticLambda17`(
    val title: String,
    val checked: Boolean,
    val onCheckedChange: Function1<Boolean, Unit>,
    val testTag: String,
    val floatArg: Float,
    val enabled: Boolean,
    val changedFlags: Int,
    defaultMask: Int
) : Function2<Composer, Int, Unit> {

    val defaultMask: Byte = defaultMask.toByte()

    override fun invoke(composer: Composer, changed: Int) {
        // Setting bit 0 forces the restarted call to recompose instead of skipping. The default
        // mask, kept as a Byte, is widened back to Int unchanged.
        val updatedFlags = updateChangedFlags(changedFlags or 0x1)
        SwitchCard_WH_ejsw(
            title,
            checked,
            onCheckedChange,
            testTag,
            floatArg,
            enabled,
            composer,
            updatedFlags,
            defaultMask.toInt()
        )
    }

}
