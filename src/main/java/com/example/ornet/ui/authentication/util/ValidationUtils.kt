/*
 * Each check reads the field's text, sets or clears the field's error from string resources, and
 * returns whether that error is now null, so a stale error never decides the result.
 */
package com.example.ornet.ui.authentication.util

import android.util.Patterns
import android.widget.EditText
import com.example.ornet.R

/** Checks the fields of the app's own sign-in screens; an invalid field shows its error. */
object ValidationUtils {

    fun validateEmail(field: EditText): Boolean {
        val email = field.text.toString().trim()
        field.error = when {
            email.isEmpty() -> field.context.getString(R.string.email_should_not_be_empty)
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> field.context.getString(R.string.invalid_email)
            else -> null
        }
        return field.error == null
    }

    fun validatePassword(field: EditText): Boolean {
        val password = field.text.toString()
        field.error = when {
            password.isEmpty() -> field.context.getString(R.string.password_should_not_be_empty)
            // The untrimmed text is measured, so "abc" followed by five spaces has 8 characters
            // and passes.
            password.length < 8 -> field.context.getString(R.string.password_should_be_8_characters_long)
            else -> null
        }
        return field.error == null
    }
}
