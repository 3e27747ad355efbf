/*
 * Exposes the settings overview state as a read-only flow and rebuilds it from user and module
 * preferences. The constructor seeds a default state and registers one listener with both
 * preference stores. Each change calls refresh, which replaces the whole state at once, and
 * onCleared removes the listener from both stores.
 */
package ui.settings.overview;

import androidx.lifecycle.ViewModel;

import com.sellalin.settingmodule.data.prefs.ModulePrefs;
import com.sellalin.settingmodule.data.prefs.UserPreferences;

import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ui.authentication.modal.Result;

public final class SettingsViewModel extends ViewModel {
    public static final int $stable = 8;
    public final MutableStateFlow<SettingsUiState> _state;
    public final StateFlow<SettingsUiState> state;
    public final PreferencesListener prefsListener;

    public SettingsViewModel() {
        // The no-argument constructor lets all four state arguments take their default values.
        MutableStateFlow<SettingsUiState> MutableStateFlow = StateFlowKt.MutableStateFlow(new SettingsUiState());
        this._state = MutableStateFlow;
        // Callers get a read-only view, so only this class writes _state.
        this.state = FlowKt.asStateFlow(MutableStateFlow);
        PreferencesListener prefsListener2 = new PreferencesListener(this);
        this.prefsListener = prefsListener2;
        // The constructor never calls refresh, so the state keeps its defaults until the first
        // preference change arrives.
        UserPreferences.INSTANCE.registerListener(prefsListener2);
        ModulePrefs.INSTANCE.registerListener(prefsListener2);
    }

    public final StateFlow<SettingsUiState> getState() {
        return this.state;
    }

    @Override
    public final void onCleared() {
        UserPreferences.INSTANCE.unregisterListener(this.prefsListener);
        ModulePrefs.INSTANCE.unregisterListener(this.prefsListener);
    }

    public final void refresh() {
        String email;
        Result currentUser = UserPreferences.INSTANCE.getCurrentUser();
        // Signed in only when a user exists and its id is not blank.
        boolean isSignedIn = (currentUser == null || StringsKt.isBlank(currentUser.getUserId())) ? false : true;
        // The email comes from the current user when both the user and its email are non-null;
        // otherwise it falls back to the email stored in module prefs.
        if (currentUser == null || (email = currentUser.getEmail()) == null) {
            email = ModulePrefs.INSTANCE.userEmail();
        }
        String email2 = email;
        ModulePrefs modulePrefs = ModulePrefs.INSTANCE;
        // The premium flag and the plan come from module prefs whether or not a user is signed in.
        this._state.setValue(new SettingsUiState(isSignedIn, email2, modulePrefs.isUserPremium(), modulePrefs.subscriptionPlan()));
    }
}
