/*
 * Restarts one of several single-string composables with the stored name, picked by variant: 0
 * restarts ProfileAvatar, 1 and 2 both restart ContextMenuIcon, and any value above 5 restarts
 * DescriptionText.
 */
package ui.settings.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.example.ornet.ui.browser.compose.screen.ContextMenuIcon
import com.example.ornet.ui.browsertab.activities.history.compose.screen.DateHeader
import com.example.ornet.ui.connecting.torPanel.compose.screen.SectionLabel
import com.example.ornet.ui.connecting.vpn.compose.screen.LockIcon

import ui.settings.allinonepro.DescriptionText

class ProfileScreenLambda18(
    val name: String,
    val changed: Int,
    // Selects which composable is restarted.
    val variant: Byte
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        when (variant.toInt()) {
            // Each branch sets the lowest bit of the changed mask and passes it through
            // updateChangedFlags, then hands it on with the composer given to invoke.
            0 -> ProfileAvatar(name, composer, updateChangedFlags(changed or 1))
            1 -> ContextMenuIcon(name, composer, updateChangedFlags(changed or 1))
            2 -> ContextMenuIcon(name, composer, updateChangedFlags(changed or 1))
            3 -> DateHeader(name, composer, updateChangedFlags(changed or 1))
            4 -> SectionLabel(name, composer, updateChangedFlags(changed or 1))
            5 -> LockIcon(name, composer, updateChangedFlags(changed or 1))
            else -> DescriptionText(name, composer, updateChangedFlags(changed or 1))
        }
    }
}
