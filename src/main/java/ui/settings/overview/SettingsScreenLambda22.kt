/*
 * Holds a text and two actions for one of two composables.
 */
package ui.settings.overview

import androidx.compose.runtime.Composable
import com.example.ornet.ui.browser.fragment.PreviewSheetContent

// classId 0 draws NonPremiumCard, any other value draws PreviewSheetContent; the constructor used picks it.
class SettingsScreenLambda22 private constructor(
  private val classId: Byte,
  private val firstAction: () -> Unit,
  private val text: String,
  private val secondAction: () -> Unit,
) {

  /**
   * The public constructors differ only in parameter order: putting the action first gives classId
   * 0, and putting the text first gives classId 1.
   */
  constructor(firstAction: () -> Unit, text: String, secondAction: () -> Unit) : this(0, firstAction, text, secondAction)

  constructor(text: String, firstAction: () -> Unit, secondAction: () -> Unit) : this(1, firstAction, text, secondAction)

  @Composable
  operator fun invoke() {
    when (classId.toInt()) {
      // Both branches get text, firstAction and secondAction in the same order.
      0 -> NonPremiumCard(text, firstAction, secondAction)
      else -> PreviewSheetContent(text, firstAction, secondAction)
    }
  }
}
