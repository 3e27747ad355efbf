package com.google.android.gms.internal.fido;

import android.os.UserManager;

import java.util.concurrent.Callable;

/**
 * Submits the callable to the shared executor when asked for a future.
 */
public final class zzcb implements zzxn {
    public final Callable zza;

    public zzcb(Callable callable) {
        this.zza = callable;
    }

    @Override
    public final zzyv zza() {
        UserManager userManager = zzcc.zzb;
        // Each call starts a new run on the zzze.zza() executor; the future is not cached.
        return zzyl.zze(zza, zzze.zza());
    }
}
