/*
 * Plain holder of five public mutable fields; the type constructor stores its argument in zza and
 * sets the rest to null.
 */
package com.google.android.gms.internal.fido;

import io.sentry.android.core.AnrV2Integration;

import java.io.Serializable;
import java.util.List;

public final class zzii {
    public Object zza;
    public Serializable zzb;
    public List zzc;
    public Object zzd;
    public Object zze;

    public zzii(AnrV2Integration.ParseResult.Type type) {
        this.zza = type;
        this.zzb = null;
        this.zzc = null;
        this.zzd = null;
        this.zze = null;
    }

    /**
     * Leaves every field at its default of null.
     */
    public zzii() {}
}
