/*
 * Supplier that takes the executor from the wrapped supplier, rejects null, and passes zzhu.zza to
 * its zze_3 with 10000 ms, that is 10 seconds.
 */
package com.google.android.gms.internal.fido;

import java.util.concurrent.TimeUnit;

public final class zzhp implements zzox {
    public final zzox zza;

    public zzhp(zzox delegate) {
        this.zza = delegate;
    }

    @Override
    public final Object zzZ() {
        zzyy executor = (zzyy) this.zza.zzZ();
        executor.getClass();
        return ((zzzd) executor).zze_3(zzhu.zza, 10000L, TimeUnit.MILLISECONDS);
    }
}
