package ui.settings.overview

import android.content.Context
import android.os.Bundle
import androidx.navigation.compose.createNavController
import com.sellalin.settingmodule.data.module.OtherApp
import ui.settings.util.openOtherApp

// classId 0 opens the given OtherApp, any other value restores a nav controller from the given Bundle.
class SettingsScreenLambda5(private val context: Context, private val classId: Byte) : (Any?) -> Any {

  override fun invoke(value: Any?): Any {
    return when (classId.toInt()) {
      0 -> {
        // The value must be an OtherApp here, or the cast throws.
        openOtherApp(context, value as OtherApp)
        // Unit is returned because the function type requires a non-null Any.
        Unit
      }
      else -> {
        val controller = createNavController(context)
        // The value must be a Bundle or null, or the cast throws.
        controller.restoreState(value as Bundle?)
        controller
      }
    }
  }
}
