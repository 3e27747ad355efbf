package ui.settings.overview

import androidx.compose.runtime.Composable
import com.example.ornet.ui.splash.compose.SplashScreen

// classId 0 draws OpenGetPill, any other value draws SplashScreen.
class SettingsScreenLambda24(private val flag: Boolean, private val classId: Byte) {

  @Composable
  operator fun invoke() {
    when (classId.toInt()) {
      // The same flag feeds both branches; classId alone picks the composable.
      0 -> OpenGetPill(flag)
      else -> SplashScreen(flag)
    }
  }
}
