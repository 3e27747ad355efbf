/*
 * Main-thread helpers: zza(Thread) compares against a lazily cached main looper thread, and zzb()
 * lazily creates one shared main-looper Handler.
 */
package com.google.android.gms.internal.fido;

import android.os.Handler;
import android.os.Looper;

public abstract class zzie {
    public static final Object zza = new Object();
    public static volatile Handler zzc;
    public static Thread zzb;

    public static boolean zza(Thread thread) {
        Thread mainThread = zzb;
        // Unlocked; concurrent first calls each store the same main looper thread.
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
            zzb = mainThread;
        }
        return thread == mainThread;
    }

    public static Handler zzb() {
        // Double-checked locking on zza; zzc being volatile makes a published Handler visible
        // fully built.
        if (zzc == null) {
            synchronized (zza) {
                if (zzc == null) {
                    zzc = new Handler(Looper.getMainLooper());
                }
            }
        }
        return zzc;
    }
}
