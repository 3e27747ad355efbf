/*
 * Draws a full-width screen header in a Box whose children are centered by default, with an
 * optional back button pinned to the start edge and an optional close button pinned to the end
 * edge. Each button appears only when its callback is non-null, and its icon comes from
 * SettingsModuleManager.icons.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.data.module.SettingsModuleManager

import ui.theme.Dimens
import ui.theme.TextStyles
import ui.theme.SettingsTextPrimary

/**
 * Afiseaza headerul unui ecran: butoane back/close + titlu sau continut propriu.
 */
@Composable
fun ScreenHeader(
    modifier: Modifier = Modifier,
    title: String? = null,
    onBack: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    // The bottom padding is zero so that whatever follows sits right under the header, while the
    // side padding insets both buttons from the screen edges.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.screenPadding,
                    top = Dimens.screenTopMargin,
                    end = Dimens.screenPadding,
                    bottom = 0.dp,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // CenterStart overrides the Box's Center alignment for this button only.
        onBack?.let {
            ScreenDismissButton(
                iconRes = SettingsModuleManager.icons.back,
                onClick = it,
                modifier = Modifier.align(Alignment.CenterStart),
                contentDescription = "Back",
            )
        }

        // A custom content wins over title, and if both are null the middle stays empty while the
        // buttons still show.
        if (content != null) {
            content()
        } else if (title != null) {
            Text(
                text = title,
                color = SettingsTextPrimary,
                style = TextStyles.header,
            )
        }

        // Children drawn later are drawn on top in a Box, so a long title that overlaps this
        // button is drawn beneath it.
        onClose?.let {
            ScreenDismissButton(
                iconRes = SettingsModuleManager.icons.closeWhite,
                onClick = it,
                modifier = Modifier.align(Alignment.CenterEnd),
                contentDescription = "Close",
            )
        }
    }
}
