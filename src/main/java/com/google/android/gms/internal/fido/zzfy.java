/*
 * Builder for zzfx. The extras start empty and the enabled switch false; zzc packs the values into
 * a zzfc inside a new holder, and zzfv is built on first use.
 */
package com.google.android.gms.internal.fido;

import java.util.Set;

public final class zzfy {
    public final zzoc zza;
    public zzpx zzb = zzpx.zzj();
    public boolean zzc = false;

    public zzfy(zzoc source) {
        this.zza = source;
    }

    public final zzfy zza(Set set) {
        this.zzb = zzpx.zzo(set);
        return this;
    }

    public final zzfy zzb() {
        this.zzc = true;
        return this;
    }

    public final zzfw zzc() {
        zzfc config = new zzfc(this.zza, this.zzc, this.zzb);
        zzfx holder = new zzfx();
        holder.zza = config;
        return holder;
    }
}
