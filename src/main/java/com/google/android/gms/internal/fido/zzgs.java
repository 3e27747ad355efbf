/*
 * Callback given to zzgt's data source: each delivered zzga is offered to every listener
 * registered in that zzgt.
 */
package com.google.android.gms.internal.fido;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class zzgs implements zzgb {
    public final zzgt zza;
    public final zzhb zzb;

    public zzgs(zzgt registry, zzhb initializer) {
        this.zza = registry;
        this.zzb = initializer;
    }

    @Override
    public final void zza(zzga list) {
        boolean invoked = false;
        for (zzgr listener : (CopyOnWriteArrayList<zzgr>) zza.zzf) {
            List entries = list.zza();
            // Every listener still gets the entries after one accepts them; invoked only keeps
            // zzb.zza() from running twice in one delivery.
            if (((zzfj) listener).zza(entries) && !invoked) {
                zzb.zza();
                invoked = true;
            }
        }
    }

    @Override
    public final void zzb(Throwable t) {
    }
}
