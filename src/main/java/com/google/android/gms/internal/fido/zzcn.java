package com.google.android.gms.internal.fido;

import android.content.Context;

/**
 * Supplies a newly built {@link zzcm} for the context.
 */
public final class zzcn implements zzox {
    public final Context zza;

    public zzcn(Context context) {
        this.zza = context;
    }

    @Override
    public final Object zzZ() {
        Object obj = zzcm.zzb;
        zzcl builder = new zzcl();
        builder.zza(this.zza);
        // Each call builds a new zzcm with default suppliers for the stored context.
        return builder.zzb();
    }
}
