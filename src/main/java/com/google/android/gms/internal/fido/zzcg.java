package com.google.android.gms.internal.fido;

import android.net.Uri;

import androidx.collection.SimpleArrayMap;

/**
 * Holds overridden flags. It is basically a map of maps, where the top level
 * map is keyed by the URI, and the value is a map where the key is the name of
 * the flag and the value is the new value.
 */
public final class zzcg {
    public final SimpleArrayMap zza;

    public zzcg(SimpleArrayMap flagsByUri) {
        this.zza = flagsByUri;
    }

    /**
     * Returns the flag value for the given URI or null. Only the URI and the
     * flag name are used.
     */
    public final String zza(Uri uri, String firstIgnored, String secondIgnored, String flagName) {
        SimpleArrayMap flagValue = null;
        if (uri != null) {
            // The top-level map is keyed by the URI's string form; a null URI yields null.
            flagValue = (SimpleArrayMap) this.zza.get(uri.toString());
        }
        if (flagValue != null) {
            // Null when the URI has no overrides or none for this flag name.
            return (String) flagValue.get(flagName);
        } else {
            return null;
        }
    }
}
