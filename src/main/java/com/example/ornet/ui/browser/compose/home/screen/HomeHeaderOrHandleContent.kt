/*
 * A composable lambda object that forwards its captured arguments to one of two composables,
 * chosen by kind.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.text.selection.SelectionHandleIcon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Kind 0 recomposes the header art, any other kind the selection handle icon. */
private class HomeHeaderOrHandleContent(
    private val kind: Int,
    private val handlePosition: Boolean,
    private val onOpenTabs: () -> Boolean,
    private val modifier: Modifier,
    private val allowCollapse: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed flags come from allowCollapse with the low bit forced on. The caller's
        // changed value is ignored.
        val fill = updateChangedFlags(allowCollapse or 1)
        if (kind == 0) HomeHeaderArt(modifier, onOpenTabs, handlePosition, composer, fill)
        else SelectionHandleIcon(modifier, onOpenTabs, handlePosition, composer, fill)
    }
}
