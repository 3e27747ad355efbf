/*
 * Stores the connection screen's settings as key-value preferences through the Prefs library: the
 * selected country and three boolean flags. Each setter and getter pair shares one key string, so
 * changing a key on only one side loses the stored value. Each getter returns a fixed default when
 * nothing has been saved.
 */
package com.example.ornet.ui.connecting.util;

import com.pixplicity.easyprefs.library.Prefs;

public final class ConnectionPreferences {

    public static final int $stable = 0;

    public static final ConnectionPreferences INSTANCE;

    static {
        ConnectionPreferences connectionPreferences = new ConnectionPreferences();
        INSTANCE = connectionPreferences;
    }

    private ConnectionPreferences() {
    }

    public static void saveCurrentCountry(String country) {
        Prefs.putString("selectedCountry", country);
    }

    public static String currentCountry() {
        // Returns an empty string until saveCurrentCountry has stored a value.
        return Prefs.getString("selectedCountry", "");
    }


    public static void ignoreInternetConnectivityChange(boolean ignore) {
        Prefs.putBoolean("vpnDisconnect", ignore);
    }

    /**
     * Reads the same "vpnDisconnect" key the setter above writes, and is false when unset.
     */
    public static boolean ignoreInternetConnectivityChange() {
        return Prefs.getBoolean("vpnDisconnect", false);
    }

    public static void setShouldDestroyConnectionScreen(boolean bool) {
        Prefs.putBoolean("destroyConnectionScreen", bool);
    }

    public static boolean shouldDestroyConnectionScreen() {
        return Prefs.getBoolean("destroyConnectionScreen", false);
    }

    public static void setShouldDestroyConnectionScreenAfterConnect(boolean bool) {
        Prefs.putBoolean("destroyConnectionScreenAfterConnect", bool);
    }

    public static boolean shouldDestroyConnectionScreenAfterConnect() {
        // Unlike the other two flags, this one defaults to true, so callers see true until false
        // is explicitly saved.
        return Prefs.getBoolean("destroyConnectionScreenAfterConnect", true);
    }
}
