/*
 * Forwards every shared-preference change to the settings view model, which rebuilds its whole
 * state; the changed key and the preferences object are ignored.
 */
package ui.settings.overview;

import android.content.SharedPreferences;

public final class PreferencesListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsViewModel viewModel;

    public PreferencesListener(SettingsViewModel viewModel2) {
        this.viewModel = viewModel2;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        this.viewModel.refresh();
    }
}
