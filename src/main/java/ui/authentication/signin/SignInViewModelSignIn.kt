/*
 * Signs in with email and password; success moves to the loading screen, while failure resets the
 * state to Idle and shows an error, or a warning when verification is needed.
 */
package ui.authentication.signin

suspend fun SignInViewModel.signIn(
    email: String,
    password: String,
) {
    repository.signIn(
        email = email,
        password = password,
        callback = { success, message ->
            _isLoading.value = false
            if (success) {
                _state.value = SignInState.Success
                emitEffect(ModuleUiEffect.ShowSuccess("Connecting your profile"))
                emitEffect(ModuleUiEffect.Navigate(Destination.LOADING, popCurrent = true))
            } else {
                _state.value = SignInState.Idle
                // Any message containing "verify" in any letter case marks the account as needing
                // verification; a null message counts as empty, so it never matches.
                val warning = message.orEmpty().contains("verify", ignoreCase = true)
                val fallback = "SIGN IN FAILED"
                _errorMessage.value = message ?: fallback
                val msg = message ?: fallback
                if (warning) {
                    _requiresVerification.value = true
                    emitEffect(ModuleUiEffect.ShowWarning(msg))
                } else emitEffect(ModuleUiEffect.ShowError(msg))
            }
        },
    )
}
