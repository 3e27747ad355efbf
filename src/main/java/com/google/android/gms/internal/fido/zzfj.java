/*
 * Shared handler that looks up each given name in the static zzfv registry and calls zzb on that
 * provider. It returns true if any provider's zzb did.
 */
package com.google.android.gms.internal.fido;

import java.util.List;

public final class zzfj implements zzgr {
    public static final zzfj zza = new zzfj();

    @Override // com.google.android.gms.internal.fido.zzgr
    public final boolean zza(List list) {
        zzft registry = zzfv.zzc;
        boolean changed = false;
        // A null or empty list, or names with no provider, give false.
        if (list != null && !list.isEmpty()) {
            for (String name : (List<String>) list) {
                zzfd provider = (zzfd) registry.zza.get(name);
                if (provider != null) {
                    changed |= provider.zzb();
                }
            }
        }
        return changed;
    }
}
