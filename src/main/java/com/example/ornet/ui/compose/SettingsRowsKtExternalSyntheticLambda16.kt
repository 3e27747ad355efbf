package com.example.ornet.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.example.ornet.ui.compose.theme.OrNetTextStyles

/**
 * The value text of SettingsValueRow, drawn with the row style's size. (The other bodies R8 merged
 * into this class were library code: the selection touch handler, the typeface resolver and the
 * SQLite cursor factory; the libraries hold them.)
 */
class SettingsRowsKtExternalSyntheticLambda16(val captured: SettingsRowStyle) {

    @Composable
    fun Content(text: String) {
        // The style's size overrides the row-value font size.
        Text(
            text,
            style = OrNetTextStyles.rowValue.merge(TextStyle(fontSize = captured.valueTextSize)),
        )
    }
}
