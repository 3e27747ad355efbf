/*
 * Changes the password for the email held in ModulePrefs and reports the outcome through
 * view-model state and UI effects.
 */
package ui.authentication.resetpassword

import com.sellalin.settingmodule.data.prefs.ModulePrefs

suspend fun ResetPasswordViewModel.changePassword(
    oldPassword: String,
    newPassword: String,
) {
    // Loading ends on both outcomes; a failure without a message emits no effect.
    repository.changePassword(
        email = ModulePrefs.userEmail(),
        oldPassword = oldPassword,
        newPassword = newPassword,
        callback = { success, message ->
            _isLoading.value = false
            if (success) {
                _isSuccess.value = true
                emitEffect(ModuleUiEffect.ShowSuccess("Password changed securely"))
            } else message?.let { emitEffect(ModuleUiEffect.ShowError(it)) }
        },
    )
}
