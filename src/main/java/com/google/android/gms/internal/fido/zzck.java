package com.google.android.gms.internal.fido;

/**
 * Wraps the builder's first supplier together with the value 10.
 */
public final class zzck implements zzox {
    public final zzcl zza;

    public zzck(zzcl builder) {
        this.zza = builder;
    }

    @Override
    public final Object zzZ() {
        // Reads the builder's zzb on each call, so it sees the supplier zzb() settled on.
        return zzol.zzf(new zzgx(this.zza.zzb, 10));
    }
}
