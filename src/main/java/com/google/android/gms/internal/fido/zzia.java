/*
 * Static holder of one zzic. The initializer looks for a provided zzic with thread disk reads
 * allowed, restores the earlier StrictMode policy on every exit, and falls back to zzhy; the
 * source is an empty array, so zza is a zzhy.
 */
package com.google.android.gms.internal.fido;

import android.os.StrictMode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class zzia {
    public static final zzic zza;

    static {
        Iterator it;
        // allowThreadDiskReads returns the policy in force, which both exits below put back.
        StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
        try {
            it = Arrays.asList(new zzic[0]).iterator();
        } catch (Throwable e) {
            StrictMode.setThreadPolicy(allowThreadDiskReads);
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        boolean found;
        zzic service = null;
        try {
            found = it.hasNext();
            if (found) {
                service = (zzic) it.next();
                // zzon.zzf receives false when a second provider follows the first.
                zzon.zzf(!it.hasNext(), "Expected at most one FlagsService");
            }
        } finally {
            StrictMode.setThreadPolicy(allowThreadDiskReads);
        }
        // Without a registered service, fall back to the system property reader.
        zza = found ? service : new zzhy();
    }
}
