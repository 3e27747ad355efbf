/*
 * Restarts a composable that takes a loading flag and a click handler, chosen by variant, passing
 * the stored arguments unchanged with the composer supplied to invoke. Variant 0 restarts
 * SignOutButton; 1 to 5 restart BookmarksToggleRow, ClearButton, PhoneSketch, DoneButton and
 * AppCardButton in turn, and any other value restarts ProfileRow.
 */
package ui.settings.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.example.ornet.ui.bookmarks.addbookmark.compose.screen.BookmarksToggleRow
import com.example.ornet.ui.browsertab.activities.clearBrwosing.compose.screen.ClearButton
import com.example.ornet.ui.more.home.compose.PhoneSketch
import com.example.ornet.ui.tabs.compose.screen.DoneButton

import ui.settings.allinonepro.AppCardButton
import ui.settings.overview.ProfileRow

class ProfileScreenLambda22(
    val loading: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    // Selects which composable is restarted.
    val variant: Byte
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        when (variant.toInt()) {
            0 -> {
                // The mask is derived the same way in every branch: the lowest bit is set, so a
                // stored 4 becomes 5, and the result passes through updateChangedFlags.
                val updateChangedFlags = updateChangedFlags(changed or 1)
                SignOutButton(loading, onClick, composer, updateChangedFlags)
            }

            1 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                BookmarksToggleRow(loading, onClick, composer, updateChangedFlags)
            }

            2 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                ClearButton(loading, onClick, composer, updateChangedFlags)
            }

            3 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                PhoneSketch(loading, onClick, composer, updateChangedFlags)
            }

            4 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                DoneButton(loading, onClick, composer, updateChangedFlags)
            }

            5 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                AppCardButton(loading, onClick, composer, updateChangedFlags)
            }

            else -> {
                // Negative variants land here too, since only 0 to 5 have their own branches.
                val updateChangedFlags = updateChangedFlags(changed or 1)
                ProfileRow(loading, onClick, composer, updateChangedFlags)
            }
        }
    }
}
