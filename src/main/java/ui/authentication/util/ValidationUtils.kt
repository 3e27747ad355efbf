package ui.authentication.util

import android.util.Patterns

object ValidationUtils {

    /** Returns an error message or null if valid. */
    fun validateEmail(email: String): String? = when {
        email.trim().isEmpty() -> getStrings().emailEmpty
        // The same trimmed text is matched, so surrounding spaces never fail an otherwise valid
        // address.
        !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> getStrings().emailInvalid
        else -> null
    }

    /** Returns an error message or null if valid. */
    fun validatePassword(password: String): String? = when {
        password.isEmpty() -> getStrings().passwordEmpty
        // Length counts UTF-16 chars; exactly 8 passes, 7 fails.
        password.length < 8 -> getStrings().passwordTooShort
        else -> null
    }

    /** Returns an error message or null if valid. */
    fun validateCurrentPassword(password: String): String? = when {
        password.isBlank() -> getStrings().currentPasswordEmpty
        else               -> null
    }

    /** Returns an error message or null if valid. */
    fun validateConfirmPassword(password: String, confirm: String): String? = when {
        // Compared exactly, without trimming, so a trailing space makes them differ; two empty
        // strings match and return null.
        password != confirm -> getStrings().passwordsDoNotMatch
        else -> null
    }
}
