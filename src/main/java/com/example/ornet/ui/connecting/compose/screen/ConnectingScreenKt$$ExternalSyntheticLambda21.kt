/*
 * Calls ActionIcon_zyf5BA8 again with the captured icon, description, enabled flag, click handler,
 * spinner flag, optional size and modifier, so the runtime can restart that composable on its own.
 */
package com.example.ornet.ui.connecting.compose.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class `ConnectingScreenKt$$ExternalSyntheticLambda21`(
    val iconRes: Int,
    val contentDescription: String,
    val enabled: Boolean,
    val onClick: Function0<Unit>,
    val showSpinner: Boolean,
    val size: Dp?,
    val modifier: Modifier,
    val changedFlags: Int,
    defaultMask: Int
) : Function2<Composer, Int, Unit> {

    val defaultMask: Byte = defaultMask.toByte()

    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 forces the restarted call to run. size may be null, and the default mask tells the
        // callee which arguments fall back to their defaults.
        val updatedFlags = updateChangedFlags(changedFlags or 0x1)
        ActionIcon_zyf5BA8(
            iconRes,
            contentDescription,
            enabled,
            onClick,
            showSpinner,
            size,
            modifier,
            composer,
            updatedFlags,
            defaultMask.toInt()
        )
    }

}
