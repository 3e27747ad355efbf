/*
 * Lazy holder. The first zza call builds the zzfv through the registry and caches it in zzb. It
 * then swaps the config for the shared default, which marks the build as done, so later calls only
 * return zzb.
 */
package com.google.android.gms.internal.fido;

public final class zzfx implements zzfw {
    public zzfv zzb;
    public volatile zzfc zza;

    @Override // com.google.android.gms.internal.fido.zzfw
    public final zzfv zza(zzcm component, String name) {
        zzfc config = this.zza;
        zzfc defaultConfig = zzfv.zza;
        if (config != defaultConfig) {
            this.zzb = zzfv.zzd().zzc(component, config, "").zza(component, "");
            this.zza = defaultConfig;
        }
        return this.zzb;
    }
}
