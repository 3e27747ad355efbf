/*
 * Registry with one zzfd provider per package name. zzc resolves the name from the config and
 * caches it in config.zzd. The provider is built through zzfr only if absent. A newly created
 * provider is registered with zzha, which gets a zzfp listener only when zzd(false, FILE) holds.
 */
package com.google.android.gms.internal.fido;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Reflection;

public final class zzft {
    public final ConcurrentHashMap zza = new ConcurrentHashMap();

    public final zzfd zzc(zzcm component, zzfc config, String name) {
        ConcurrentHashMap providers = this.zza;
        // The one-element array lets the zzfr factory report whether it created the provider.
        boolean[] created = new boolean[1];
        Context context = component.zzb();
        String packageName = config.zzd;
        if (packageName == null) {
            packageName = (String) config.zza.zza(context);
            config.zzd = packageName;
        }
        zzfd provider = (zzfd) providers.computeIfAbsent(packageName, new zzfr(component, config, created));
        // computeIfAbsent calls the factory at most once per key, so registration runs only for
        // the caller that created the provider.
        if (created[0]) {
            if (component.zzc().zzd(false, zzzq.FILE)) {
                zzha.zza(component.zzb(), new zzfp(this), new Reflection());
            } else {
                zzha.zza(component.zzb(), null, new Reflection());
            }
        }
        return provider;
    }
}
