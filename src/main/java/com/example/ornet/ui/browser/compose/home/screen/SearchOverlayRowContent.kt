package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Re-runs SearchOverlayRow with the arguments captured at its first call, so the row can recompose
 * on its own.
 */
class SearchOverlayRowContent(
    private val text: String,
    private val labelRes: Int,
    private val focused: Boolean,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val mask: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Setting the low bit of the changed flags marks this call as forced, so the row runs
        // instead of being skipped.
        SearchOverlayRow(
            text,
            labelRes,
            focused,
            enabled,
            onClick,
            onDismiss,
            composer,
            updateChangedFlags(changed or 1),
            mask
        )
    }
}
