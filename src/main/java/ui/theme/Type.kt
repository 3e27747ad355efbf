/*
 * Supplies the default Material 3 typography and a three-weight font family that
 * TextStyles.rowValue uses.
 */
package ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.sellalin.settingmodule.R

// Set of Material typography styles to start with
val Typography = Typography()



/**
 * Each FontWeight maps to its own bundled font file, so requesting Normal, Medium or Bold loads
 * that file.
 */
val SfUiDisplay = FontFamily(
    Font(R.font.sf_ui_display, FontWeight.Normal),
    Font(R.font.sf_ui_display_medium,FontWeight.Medium),
    Font(R.font.sf_ui_display_bold,FontWeight.Bold)
)
