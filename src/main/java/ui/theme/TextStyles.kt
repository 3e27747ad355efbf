package ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.sellalin.settingmodule.R

/**
 * Centralized TextStyle helpers for the text composables in the settings
 * module. Each style picks its size from a dimension resource so call sites
 * stay one-liners (`style = TextStyles.title`).
 *
 * Every style starts from [base], which opts into platform font padding.
 */
object TextStyles {

    /** Shared seed — font padding included so every style renders with the
     *  same extra height. */
    val base: TextStyle = TextStyle(
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

    /** Descriptive body copy, with a title-sized line height. */
    val description: TextStyle
        /**
         * Line height is taken from title_medium_text_size, the same dimen header uses as its font
         * size, so editing that dimen changes both styles.
         */
        @Composable get() {
            val size = spResource(R.dimen.body_medium_text_size)
            val height = spResource(R.dimen.title_medium_text_size)
            return base.copy(fontSize = size, lineHeight = height)
        }

    /** Section-group label. */
    val header: TextStyle
        @Composable get() {
            val size = spResource(R.dimen.title_medium_text_size)
            return base.copy(
                fontSize = size,
            )
        }

    /** Settings row title. */
    val rowTitle: TextStyle
        @Composable get() {
            val size = spResource(R.dimen.body_large_text_size)
            return base.copy(fontSize = size)
        }

    /** Large bold title. */
    val title: TextStyle
        @Composable get() {
            val size = spResource(R.dimen.title_large_text_size)

            return base.copy(
                fontSize = size,
                fontWeight = FontWeight.Bold
            )
        }

    /**
     * This is the only style that sets a font family; the other styles leave it unset.
     */
    val rowValue: TextStyle
        @Composable get() {
            val size = spResource(R.dimen.label_large_text_size)
            return base.copy(
                fontSize = size,
                fontWeight = FontWeight.Normal,
                fontFamily = SfUiDisplay
            )
        }

}
