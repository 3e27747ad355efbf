/*
 * Sends the same title and text pair to one of two composables through a single invoke.
 */
package ui.settings.overview

import androidx.compose.runtime.Composable
import com.example.ornet.ui.browser.compose.screen.Callout

// classId 0 draws VersionFooter, any other value draws Callout.
class SettingsScreenLambda7(private val title: String, private val text: String, private val classId: Byte) {

  @Composable
  operator fun invoke() {
    when (classId.toInt()) {
      0 -> VersionFooter(title, text)
      else -> Callout(title, text)
    }
  }
}
