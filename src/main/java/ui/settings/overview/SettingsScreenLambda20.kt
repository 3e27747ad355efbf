/*
 * Holds an OtherApp and its click action, so either composable can be drawn from one invoke.
 */
package ui.settings.overview

import androidx.compose.runtime.Composable
import com.sellalin.settingmodule.data.module.OtherApp
import ui.settings.allinonepro.AppCard

// classId 0 draws OtherAppRow, any other value draws AppCard.
class SettingsScreenLambda20(private val app: OtherApp, private val onClick: () -> Unit, private val classId: Byte) {

  @Composable
  operator fun invoke() {
    when (classId.toInt()) {
      0 -> OtherAppRow(app, onClick)
      else -> AppCard(app, onClick)
    }
  }
}
