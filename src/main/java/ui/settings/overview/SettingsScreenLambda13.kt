/*
 * Packs the differing arguments of two composables into shared private fields, so that one invoke
 * can draw either of them.
 */
package ui.settings.overview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.ornet.ui.more.home.compose.SearchBarOption

// classId 0 draws PremiumCard, any other value draws SearchBarOption; the constructor used picks it.
class SettingsScreenLambda13 private constructor(
  private val classId: Byte,
  private val flag: Boolean,
  private val text: String,
  private val extra: Any,
  private val secondFlag: Boolean,
  private val onClick: () -> Unit,
) {

  /**
   * Passes isPremium as flag, userStatusLabel as text, userEmail as extra and needAuth as
   * secondFlag, in PremiumCard's argument order.
   */
  constructor(isPremium: Boolean, userStatusLabel: String, userEmail: String, needAuth: Boolean, onClick: () -> Unit) : this(0, isPremium, userStatusLabel, userEmail, needAuth, onClick)

  /**
   * The Modifier goes into extra, which invoke casts back; isSelected becomes flag and isEnabled
   * becomes secondFlag.
   */
  constructor(title: String, isSelected: Boolean, isEnabled: Boolean, onSearchClick: () -> Unit, modifier: Modifier) : this(1, isSelected, title, modifier, isEnabled, onSearchClick)

  @Composable
  operator fun invoke() {
    when (classId.toInt()) {
      // The String cast holds because only the first constructor sets classId 0.
      0 -> PremiumCard(flag, text, extra as String, secondFlag, onClick)
      else -> SearchBarOption(text, flag, secondFlag, onClick, extra as Modifier)
    }
  }
}
