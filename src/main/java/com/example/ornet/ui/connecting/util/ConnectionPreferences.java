package com.example.ornet.ui.connecting.util;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Stateless holder for connection settings; every value lives in Prefs, so changes persist across
 * instances.
 */
public final class ConnectionPreferences {

    public static final int $stable = 0;

    /**
     * The only instance, since the constructor is private.
     */
    public static final ConnectionPreferences INSTANCE;

    static {
        ConnectionPreferences connectionPreferences = new ConnectionPreferences();
        INSTANCE = connectionPreferences;
    }

    private ConnectionPreferences() {
    }

    public final void saveCurrentCountry(String country) {
        Prefs.putString("selectedCountry", country);
    }

    public final String currentCountry() {
        // Returns an empty string when no country has been saved.
        return Prefs.getString("selectedCountry", "");
    }


    public final void ignoreInternetConnectivityChange(boolean ignore) {
        // The getter below reads the same "vpnDisconnect" key, so renaming the key on one side
        // loses stored values.
        Prefs.putBoolean("vpnDisconnect", ignore);
    }

    public final boolean ignoreInternetConnectivityChange() {
        return Prefs.getBoolean("vpnDisconnect", false);
    }

    public final void setShouldDestroyConnectionScreen(boolean bool) {
        Prefs.putBoolean("destroyConnectionScreen", bool);
    }

    public final boolean shouldDestroyConnectionScreen() {
        return Prefs.getBoolean("destroyConnectionScreen", false);
    }

    public final void setShouldDestroyConnectionScreenAfterConnect(boolean bool) {
        Prefs.putBoolean("destroyConnectionScreenAfterConnect", bool);
    }

    public final boolean shouldDestroyConnectionScreenAfterConnect() {
        // Defaults to true, unlike the other flags, so an unset value means destroy after
        // connecting.
        return Prefs.getBoolean("destroyConnectionScreenAfterConnect", true);
    }
}
