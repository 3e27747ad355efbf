package ui.authentication.util

import android.util.Patterns
import com.sellalin.settingmodule.data.module.SettingsModuleManager

object ValidationUtils {

    /** Returns an error message or null if valid. */
    fun validateEmail(email: String): String? = when {
        email.trim().isEmpty() -> SettingsModuleManager.authStrings.emailEmpty
        // The same trimmed text is matched, so surrounding spaces never fail an otherwise valid
        // address.
        !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> SettingsModuleManager.authStrings.emailInvalid
        else -> null
    }

    /** Returns an error message or null if valid. */
    fun validatePassword(password: String): String? = when {
        password.isEmpty() -> SettingsModuleManager.authStrings.passwordEmpty
        // Length counts UTF-16 chars; exactly 8 passes, 7 fails.
        password.length < 8 -> SettingsModuleManager.authStrings.passwordTooShort
        else -> null
    }

    /** Returns an error message or null if valid. */
    fun validateCurrentPassword(password: String): String? = when {
        password.isBlank() -> SettingsModuleManager.authStrings.currentPasswordEmpty
        else               -> null
    }

    /** Returns an error message or null if valid. */
    fun validateConfirmPassword(password: String, confirm: String): String? = when {
        // Compared exactly, without trimming, so a trailing space makes them differ; two empty
        // strings match and return null.
        password != confirm -> SettingsModuleManager.authStrings.passwordsDoNotMatch
        else -> null
    }
}
