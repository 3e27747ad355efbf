package ui.settings.overview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.example.ornet.R
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.onboarding.compose.screen.Header

// classId 0 draws the OpenGetPill of OtherAppRow, any other value draws the onboarding welcome header.
class SettingsScreenLambda19(private val flag: Boolean, private val classId: Byte) {

  @Composable
  operator fun invoke() {
    when (classId.toInt()) {
      // The flag is passed as is; the header branch uses it only to pick the text colour.
      0 -> OpenGetPill(flag)
      else -> {
        // Single-element lists, so Header gets exactly one title and one subtitle.
        val titles = listOf(stringResource(R.string.welcome))
        val subtitles = listOf(stringResource(R.string.welcome_string_onboarding))
        // The theme text colour is used when the flag is set, plain white otherwise.
        val textColor = if (flag) OrNetUi.textColor else Color.White
        Header(titles, subtitles, 0, textColor)
      }
    }
  }
}
