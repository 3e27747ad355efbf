/*
 * Listener that zzft passes to zzha. When it is told a package name, it finds that name's zzfd in
 * the registry and has it reload. Names with no provider are ignored.
 */
package com.google.android.gms.internal.fido;

public final class zzfp implements zzgz {
    public final zzft zza;

    public zzfp(zzft registry) {
        this.zza = registry;
    }

    @Override // com.google.android.gms.internal.fido.zzgz
    public final void zza(String name) {
        zzft registry = this.zza;
        zzfd provider = (zzfd) registry.zza.get(name);
        if (provider != null) {
            provider.zzc(zzfs.zza);
        }
    }
}
