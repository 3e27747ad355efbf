/*
 * Bundles a name source, an enabled switch and extras; zzd caches the name computed once from zza.
 */
package com.google.android.gms.internal.fido;

public final class zzfc {
    public final zzoc zza;

    public volatile String zzd = null;
    public final boolean zzb;
    public final zzpx zzc;

    public zzfc(zzoc source, boolean enabled, zzpx extras) {
        this.zza = source;
        this.zzb = enabled;
        this.zzc = extras;
    }
}
