/*
 * Loads flag overrides from a file once per process and caches the result in a volatile static
 * field. It only reads the file on eng or userdebug builds signed with dev-keys or test-keys. It
 * reads "overrides.txt" from the "phenotype_hermetic" app directory and builds a map from URI
 * string to a map of flag name to value. That map is wrapped in zzcg for lookups. Every other
 * outcome caches zzol.zze() instead, and every result, whatever it is, is kept for the life of the
 * process.
 */
package com.google.android.gms.internal.fido;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.collection.SimpleArrayMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Loads phenotype overrides from the filesystem on debug builds.
 */
public abstract class zzch {

    /** Cached overrides; null until they are first loaded. */
    public static volatile zzol zza;

    /**
     * Returns the flag values from the local filesystem, loading them once.
     * Decoded values are shared between equal entries to save space.
     */
    public static zzol zza(Context context) {
        // Double-checked locking: the volatile field is read once without the lock, and the fast
        // path returns it.
        zzol optional = zzch.zza;
        if (optional == null) {
            synchronized (zzch.class) {
                // The field is read again under the lock, because another thread may have finished
                // loading in the meantime.
                optional = zzch.zza;
                if (optional == null) {
                    String buildType = Build.TYPE;
                    String buildTags = Build.TAGS;
                    Boolean isolated = zzci.zzb;
                    // A "user" build, or a build whose tags lack both key markers, skips the file
                    // and takes the branch that caches zzol.zze().
                    if ((buildType.equals("eng") || buildType.equals("userdebug")) &&
                        (buildTags.contains("dev-keys") || buildTags.contains("test-keys"))) {
                        Context storageContext = zzcc.zze(context);
                        // Disk reads and writes are allowed for this thread while the file is
                        // read. The previous policy is saved here and restored in the finally
                        // block.
                        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            StrictMode.allowThreadDiskWrites();
                            zzol overridesFile;
                            File file = null;
                            try {
                                // If getDir throws a RuntimeException, file stays null and is
                                // treated as missing.
                                file = new File(storageContext.getDir("phenotype_hermetic", 0), "overrides.txt");
                            } catch (RuntimeException e) {
                            }
                            if (file != null && file.exists()) {
                                overridesFile = zzol.zzf(file);
                            } else {
                                overridesFile = zzol.zze();
                            }
                            if (!overridesFile.zza()) {
                                optional = zzol.zze();
                            } else {
                                File existingFile = (File) overridesFile.zzb();
                                try {
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(existingFile)));
                                    try {
                                        SimpleArrayMap simpleArrayMap = new SimpleArrayMap();
                                        HashMap hashMap = new HashMap();
                                        while (true) {
                                            String readLine = bufferedReader.readLine();
                                            if (readLine == null) {
                                                break;
                                            }
                                            // Each line holds a URI, a flag name and a value.
                                            String[] split = readLine.split(" ", 3);
                                            // A line with fewer than three parts adds nothing to
                                            // the map.
                                            if (split.length != 3) {
                                                new StringBuilder(readLine.length() + 9);
                                            } else {
                                                // The URI key is kept as written, while the flag
                                                // name and the value are URI-decoded.
                                                String uriKey = new String(split[0]);
                                                String decode = Uri.decode(new String(split[1]));
                                                // A cache keyed by the raw value text means each
                                                // distinct encoded value is decoded once, and equal
                                                // entries share one decoded string.
                                                String value = (String) hashMap.get(split[2]);
                                                if (value == null) {
                                                    String rawValue = new String(split[2]);
                                                    value = Uri.decode(rawValue);
                                                    // Decoded values of 1024 characters or more are
                                                    // cached only when decoding returned the raw string
                                                    // itself.
                                                    if (value.length() < 1024 || value == rawValue) {
                                                        hashMap.put(rawValue, value);
                                                    }
                                                }
                                                // Flags are grouped under their URI, and a group map
                                                // is created the first time its URI appears.
                                                SimpleArrayMap flags = (SimpleArrayMap) simpleArrayMap.get(uriKey);
                                                if (flags == null) {
                                                    flags = new SimpleArrayMap();
                                                    simpleArrayMap.put(uriKey, flags);
                                                }
                                                // If a URI and flag name repeat, the later line's
                                                // value replaces the earlier one.
                                                flags.put(decode, value);
                                            }
                                        }
                                        new StringBuilder(String.valueOf(existingFile.toString()).length() + 28 + String.valueOf(storageContext.getPackageName()).length());
                                        optional = zzol.zzf(new zzcg(simpleArrayMap));
                                        try {
                                            // An IOException on close becomes a RuntimeException,
                                            // so loading fails and nothing is cached.
                                            bufferedReader.close();
                                        } catch (IOException e2) {
                                            throw new RuntimeException(e2);
                                        }
                                    } catch (Throwable th) {
                                        try {
                                            bufferedReader.close();
                                        } catch (Throwable th2) {
                                            th.addSuppressed(th2);
                                        }
                                        throw th;
                                    }
                                } catch (IOException e4) {
                                    throw new RuntimeException(e4);
                                }
                            }
                        } finally {
                            StrictMode.setThreadPolicy(threadPolicy);
                        }
                    } else {
                        optional = zzol.zze();
                    }
                    // This result is cached even when it is zzol.zze(), so a file added later is
                    // not read until the process restarts.
                    zzch.zza = optional;
                }
            }
        }
        return optional;
    }
}
