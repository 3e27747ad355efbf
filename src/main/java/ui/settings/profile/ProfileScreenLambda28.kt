/*
 * Restarts a composable that takes two callbacks, chosen by variant: 0 restarts
 * DeleteAccountDialog, 1 to 3 restart BottomActionsBar, Header and NewTabRow, and any other value
 * restarts SignOutDialog. The stored callbacks are passed in the same order, onDismiss first and
 * then onAction, so each target receives them by position.
 */
package ui.settings.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.example.ornet.ui.bookmarks.bookmarks.compose.screen.BottomActionsBar
import com.example.ornet.ui.bridges.custom.compose.screen.Header
import com.example.ornet.ui.browser.compose.screen.NewTabRow

class ProfileScreenLambda28(
    val onDismiss: () -> Unit,
    val onAction: () -> Unit,
    val changed: Int,
    // Selects which composable is restarted.
    val variant: Byte
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        when (variant.toInt()) {
            0 -> {
                // Setting the lowest bit before updateChangedFlags turns a stored mask of 6 into
                // 7; every branch derives it identically.
                val updateChangedFlags = updateChangedFlags(changed or 1)
                DeleteAccountDialog(onDismiss, onAction, composer, updateChangedFlags)
            }

            1 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                BottomActionsBar(onDismiss, onAction, composer, updateChangedFlags)
            }

            2 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                Header(onDismiss, onAction, composer, updateChangedFlags)
            }

            3 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                NewTabRow(onDismiss, onAction, composer, updateChangedFlags)
            }

            else -> {
                // Negative variants also reach SignOutDialog.
                val updateChangedFlags = updateChangedFlags(changed or 1)
                SignOutDialog(onDismiss, onAction, composer, updateChangedFlags)
            }
        }
    }
}
