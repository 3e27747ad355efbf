/*
 * Restarts SubscriptionRow when variant is 0 and CountrySection for any other value, passing the
 * stored status, auto-renew flag and click handler with the composer supplied to invoke.
 */
package ui.settings.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.example.ornet.ui.bridges.compose.screen.CountrySection

class ProfileScreenLambda25(
    val status: String,
    val autoRenewing: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    // Selects which composable is restarted.
    val variant: Byte
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        when (variant.toInt()) {
            0 -> {
                // The lowest bit of the changed mask is set before updateChangedFlags, so a stored
                // 0 goes in as 1.
                val updateChangedFlags = updateChangedFlags(changed or 1)
                SubscriptionRow(status, autoRenewing, onClick, composer, updateChangedFlags)
            }

            else -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                CountrySection(status, autoRenewing, onClick, composer, updateChangedFlags)
            }
        }
    }
}
