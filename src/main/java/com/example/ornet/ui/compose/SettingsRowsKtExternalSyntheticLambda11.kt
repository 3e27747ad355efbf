/*
 * Returns a value picked by classId: a new SettingsRowStyle for 0, a new mutable string state
 * starting empty for 21 and 26, and an IllegalStateException for 15. Ids 17 and 19 reset
 * AutoConnectRunner before returning Unit, and every other id, including unlisted ones, returns
 * Unit.
 */
package com.example.ornet.ui.compose

import androidx.compose.runtime.mutableStateOf
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner

/** Shared body of several parameterless lambdas; [classId] selects which one runs. */
class SettingsRowsKtExternalSyntheticLambda11(val classId: Byte) : Function0<Any?> {

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> return SettingsRowStyle()
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 -> return Unit
            15 -> throw IllegalStateException("OrNetColors not provided \u2014 wrap the content in OrNetTheme { }")
            16 -> return Unit
            17 -> {
                AutoConnectRunner.reset()
                return Unit
            }
            18 -> return Unit
            19 -> {
                AutoConnectRunner.reset()
                return Unit
            }
            20 -> return Unit
            // Each call creates a separate state object.
            21 -> return mutableStateOf("")
            22, 23, 24, 25 -> return Unit
            26 -> return mutableStateOf("")
            27, 28 -> return Unit
            else -> return Unit
        }
    }
}
