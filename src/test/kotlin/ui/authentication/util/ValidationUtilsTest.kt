/*
 * Checks that ValidationUtils returns the host's text from AuthStrings for each rule that fails
 * and null when the input passes. The texts are handed to the manager through initialize before
 * each test, so the validators read their messages from the manager rather than taking them as
 * arguments.
 */
package ui.authentication.util

import com.sellalin.settingmodule.data.module.AuthStrings
import com.sellalin.settingmodule.data.module.SettingsModuleIcons
import com.sellalin.settingmodule.data.module.SettingsModuleActions
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The form rules of sign-in, sign-up and the password screens, with the host's texts as messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ValidationUtilsTest {

    /**
     * Every message is distinct, so each assertion shows which rule fired.
     * passwordNotEmptyValidation is the message given for a blank email.
     */
    private val strings = AuthStrings(
        passwordNotEmptyValidation = "no email",
        emailValidation = "bad email",
        passwordNewNotEmptyValidation = "no password",
        passwordValidationNew = "short password",
        matchPasswordValidation = "mismatch",
        matchOldPasswordValidation = "no current password",
    )

    @Before
    fun bindHostStrings() {
        SettingsModuleManager.initialize(
            actions = SettingsModuleActions(),
            bundleId = "com.ornet.torbrowser",
            sections = emptyList(),
            icons = SettingsModuleIcons(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
            authStrings = strings,
            premiumPlanName = "",
        )
    }

    @Test
    fun emailIsRequiredWellFormedAndTrimmed() {
        // Input made only of spaces counts as empty.
        assertEquals("no email", ValidationUtils.validateEmail("   "))
        assertEquals("bad email", ValidationUtils.validateEmail("user@"))
        // Surrounding spaces are trimmed before the format check, so this address passes.
        assertNull(ValidationUtils.validateEmail("  user@example.com "))
    }

    @Test
    fun passwordNeedsEightCharactersAndMatchingConfirmation() {
        assertEquals("no password", ValidationUtils.validatePassword(""))
        // Seven characters fail and eight pass, so the minimum length is eight.
        assertEquals("short password", ValidationUtils.validatePassword("1234567"))
        assertNull(ValidationUtils.validatePassword("12345678"))
        // The confirmation is compared as typed: the trailing space makes it a mismatch.
        assertEquals("mismatch", ValidationUtils.validateConfirmPassword("12345678", "12345678 "))
        assertNull(ValidationUtils.validateConfirmPassword("12345678", "12345678"))
        // A current password of spaces counts as empty.
        assertEquals("no current password", ValidationUtils.validateCurrentPassword("  "))
    }
}
