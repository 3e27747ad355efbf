/*
 * Builds a zzcm from a context. zza must be called first, and zzb then fills every supplier left
 * null with a default before construction.
 */
package com.google.android.gms.internal.fido;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds a {@link zzcm}, filling in defaults for every unset supplier.
 */
public final class zzcl {
    public Context zza;

    public zzox zzb;

    public zzox zzc;

    public zzck zzd;

    public zzox zze;

    public zzcj zzf;

    public final zzcl zza(Context context) {
        this.zza = context;
        return this;
    }

    public final zzcm zzb() {
        // The getClass call throws a NullPointerException if zza was never given a context.
        this.zza.getClass();
        if (this.zzb == null) {
            this.zzb = zzcm.zzf;
        }
        if (this.zzc == null) {
            Context context = this.zza;
            Object obj = zzcm.zzb;
            this.zzc = zzpb.zza(new zzcp(context));
        }
        if (this.zzd == null) {
            // zzck and zzcj keep this builder and read its fields only when invoked, so they see
            // its values at that time.
            this.zzd = new zzck(this);
        }
        if (this.zze == null) {
            Context context = this.zza;
            Object obj = zzcm.zzb;
            ArrayList arrayList = new ArrayList();
            // The list holds two entries in this order: the zzio entry built from the context,
            // then a new zziu.
            Collections.addAll(arrayList, new zzjl[]{zzio.zza(context).zza(), new zziu()});
            this.zze = zzpb.zza(new zzco(arrayList));
        }
        if (this.zzf == null) {
            this.zzf = new zzcj(this);
        }
        return new zzcm(this.zza, this.zzb, this.zzc, this.zzd, this.zze, this.zzf);
    }
}
