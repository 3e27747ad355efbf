/*
 * Holds helpers that cache platform facts. zza fetches the app files directory, retrying once. zzb
 * works out once whether the process is isolated. zzc parses the fido phenotype content URI once
 * and reuses it.
 */
package com.google.android.gms.internal.fido;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import androidx.collection.ArrayMap;

import java.io.File;

import okio.Path$$ExternalSyntheticBUOutline0;

/**
 * Static utility methods pertaining to Android platform.
 */
public abstract class zzci {

    public static final int zza = 0;

    public static Boolean zzb;

    public static final ArrayMap zzc = new ArrayMap();

    public static File zza(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            // After a null result it waits 100 ms and asks once more. If the second call is also
            // null, it calls the helper with a message and returns null.
            SystemClock.sleep(100);
            filesDir = context.getFilesDir();
            if (filesDir == null) {
                Path$$ExternalSyntheticBUOutline0.m$4("getFilesDir returned null twice.");
                return null;
            }
        }
        return filesDir;
    }

    public static boolean zzb() {
        Boolean bool = zzb;
        if (bool == null) {
            // From API 28 the isolated check is a public call; older levels reach it by
            // reflection.
            if (Build.VERSION.SDK_INT >= 28) {
                bool = Boolean.valueOf(Process.isIsolated());
                zzb = bool;
            } else {
                try {
                    // Process.isIsolated() is not public before API 28.
                    Boolean isolated = (Boolean) Process.class.getMethod("isIsolated", new Class[0]).invoke(Process.class, new Object[0]);
                    if (isolated == null) {
                        // A null reflective result throws a NullPointerException, which the catch
                        // below does not handle.
                        throw null;
                    }
                    bool = (Boolean) isolated;
                    zzb = bool;
                } catch (ReflectiveOperationException e) {
                    // When reflection fails, the process is treated as not isolated, and that
                    // answer is cached too.
                    bool = Boolean.FALSE;
                    zzb = bool;
                }
            }
        }
        return bool.booleanValue();
    }

    public static synchronized Uri zzc(String str) {
        Uri uri;
        synchronized (zzci.class) {
            // The URI is parsed only on the first call and stored under the package key, so later
            // calls return the same instance.
            Uri cachedUri = (Uri) zzc.get("com.google.android.gms.fido");
            if (cachedUri == null) {
                cachedUri = Uri.parse("content://com.google.android.gms.phenotype/com.google.android.gms.fido");
                zzc.put("com.google.android.gms.fido", cachedUri);
            }
            uri = cachedUri;
        }
        return uri;
    }
}
