/*
 * Holds the settings overview state, built from the shared user and module preferences. One
 * listener is registered with both stores when the view model is created and unregistered in
 * onCleared, so the stores do not keep a cleared view model. refresh rebuilds the whole state from
 * the stores each time.
 */
package ui.settings.overview

import androidx.lifecycle.ViewModel
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.prefs.UserPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SettingsViewModel : ViewModel() {
    private val _state = MutableStateFlow(SettingsUiState())
    val state: StateFlow<SettingsUiState> = _state.asStateFlow()

    private val prefsListener = PreferencesListener(this)

    init {
        UserPreferences.registerListener(prefsListener)
        ModulePrefs.registerListener(prefsListener)
    }

    override fun onCleared() {
        UserPreferences.unregisterListener(prefsListener)
        ModulePrefs.unregisterListener(prefsListener)
    }

    fun refresh() {
        val currentUser = UserPreferences.getCurrentUser()
        // A saved user with a blank userId counts as signed out.
        val isSignedIn = currentUser != null && currentUser.userId.isNotBlank()
        // Falls back to the stored module email when there is no user or the user has no email.
        val email: String = currentUser?.email ?: ModulePrefs.userEmail()
        _state.value = SettingsUiState(isSignedIn, email, ModulePrefs.isUserPremium(), ModulePrefs.subscriptionPlan())
    }
}
