/*
 * Value holder for a type code, an int flag and a boolean; the two-argument constructor fixes the
 * type code at 2.
 */
package com.google.android.gms.internal.fido;

public final class zzhh {
    public final byte zzb;
    public final int zzc;
    public final boolean zza;

    public zzhh(int dataType, int flag, boolean enabled) {
        // The cast keeps only the low eight bits, so 300 is stored as 44.
        this.zzb = (byte) dataType;
        this.zzc = flag;
        this.zza = enabled;
    }

    public zzhh(int flag, boolean enabled) {
        this.zzb = 2;
        this.zzc = flag;
        this.zza = enabled;
    }
}
