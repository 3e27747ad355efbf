/*
 * Backs the profile settings screen. It copies the e-mail and plan from stored preferences into a
 * ProfileUiState flow, and runs sign-out and account deletion, reporting their progress through a
 * separate ProfileAction flow. Both flows start with defaults, and refresh fills the state once at
 * construction. Sign-out and successful deletion end the same way: stored user and session values
 * are wiped, the host is told through SettingsModuleManager, and SignedOut is emitted. The screen
 * calls consumeAction after handling an action so the flow goes back to Idle.
 */
package ui.settings.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.prefs.UserPreferences
import com.sellalin.settingmodule.data.repo.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.authentication.util.ResultStatus
import kotlinx.coroutines.withTimeoutOrNull
import ui.authentication.modal.Result

class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = UserRepository(application)

    private val _state = MutableStateFlow(ProfileUiState())
    val state: StateFlow<ProfileUiState> = _state.asStateFlow()

    private val _action = MutableStateFlow<ProfileAction>(ProfileAction.Idle)
    val action: StateFlow<ProfileAction> = _action.asStateFlow()

    init { refresh() }

    fun refresh() {
        val user     = UserPreferences.getCurrentUser()
        // A missing user and a blank user e-mail both fall back to the e-mail saved in
        // ModulePrefs.
        val email    = user?.email?.ifBlank { null } ?: ModulePrefs.userEmail()
        _state.update {
            it.copy(
                email            = email,
                initials         = email.toInitials(),
                subscriptionPlan = ModulePrefs.subscriptionPlan().toPlanLabel(),
                isPremium        = ModulePrefs.isUserPremium(),
            )
        }
    }

    /**
     * Resets the stored user, session, verification and subscription values to empty or false, so
     * no signed-in identity remains locally.
     */
    private fun clearLocalUser() {
        UserPreferences.deleteCurrentUser()
        UserPreferences.saveSessionValue(false)
        UserPreferences.saveSessionId("")
        ModulePrefs.saveUserEmail("")
        ModulePrefs.saveIsUserPremium(false)
        ModulePrefs.saveSubscriptionPlan("")
        ModulePrefs.saveIsAccountVerified(false)
        UserPreferences.touch()
    }

    private fun notifyHostSignedOut() {
        SettingsModuleManager.actions?.onSignedOut?.invoke(false)
    }

    fun signOut() {
        _action.value = ProfileAction.Loading
        viewModelScope.launch {
            // Local state is cleared even if logout does not finish within the timeout.
            withTimeoutOrNull(10_000) {
                repository.logOut { _, _ -> }
            }
            clearLocalUser()
            notifyHostSignedOut()
            _action.value = ProfileAction.SignedOut
        }
    }

    fun deleteAccount() {
        val email = _state.value.email
        // Deletion needs the e-mail held in state, so a blank one reports an error at once and no
        // request is sent.
        if (email.isBlank()) { _action.value = ProfileAction.Error(SettingsModuleManager.authStrings.noAccountEmail); return }
        viewModelScope.launch {
            repository.deleteAccount(email) { status, message ->
                when (status) {
                    ResultStatus.SUCCESS -> {
                        clearLocalUser()
                        notifyHostSignedOut()
                        _action.value = ProfileAction.SignedOut
                    }
                    ResultStatus.ERROR -> _action.value = ProfileAction.Error(message)
                }
            }
        }
    }

    /**
     * Resetting to Idle keeps an already handled SignedOut or Error from being acted on again when
     * the flow is collected anew.
     */
    fun consumeAction() { _action.value = ProfileAction.Idle }
}
