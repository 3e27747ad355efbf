package com.example.ornet.ui.compose

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.example.ornet.ui.compose.theme.OrNetTextStyles

/**
 * Either the label content of SettingsActionRow (classId 0) or a description text
 * inside the Tor panel's DetailCard (classId 1).
 */
class SettingsRowsKtExternalSyntheticLambda12 {
    /**
     * This records which constructor built the instance; [Content] draws the form it names.
     */
    val classId: Byte
    val color: Color
    val fontSize: TextUnit
    val text: String
    val weight: FontWeight?

    /**
     * Label form: the text is the one given here.
     */
    constructor(text: String, color: Color) {
        classId = 0
        this.text = text
        this.color = color
        fontSize = TextUnit.Unspecified
        weight = null
    }

    /**
     * Description form: [Content] receives the text itself.
     */
    constructor(fontSize: TextUnit, weight: FontWeight) {
        classId = 1
        this.fontSize = fontSize
        this.weight = weight
        text = ""
        color = Color.Unspecified
    }

    @Composable
    fun Content(description: String = text) {
        when (classId.toInt()) {
            0 -> RowLabel(text, color)
            // Color comes from LocalContentColor rather than the style, so the enclosing card's
            // content color applies.
            else -> Text(
                description,
                color = LocalContentColor.current,
                fontSize = fontSize,
                fontWeight = weight,
                style = OrNetTextStyles.description,
            )
        }
    }
}
