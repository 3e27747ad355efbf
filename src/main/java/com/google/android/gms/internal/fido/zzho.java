/*
 * Supplier that chains steps on zzhw's provider result: zzyd.zzx wraps provider.zzd(), zzyl.zzg
 * adds zzhq.zza keyed by zzdh.class, and zzyl.zzj adds zzhr, all on zzhw's executor.
 */
package com.google.android.gms.internal.fido;

public final class zzho implements zzox {
    public final zzhw zza;

    public zzho(zzhw source) {
        this.zza = source;
    }

    @Override
    public final Object zzZ() {
        zzhw source = this.zza;
        zzyy executor = (zzyy) source.zze.zzZ();
        executor.getClass();
        zzdg provider = (zzdg) source.zzd.zzZ();
        provider.getClass();
        zzyd future = zzyd.zzx(provider.zzd());
        future = (zzyd) zzyl.zzg(future, zzdh.class, zzhq.zza, executor);
        future = (zzyd) zzyl.zzj(future, new zzhr(source), executor);
        // Attached last so zzhs receives the fully chained future.
        future.zzl(new zzhs(future), executor);
        return future;
    }
}
