/*
 * Wraps one parsed zzgg package metadata entry and works out the name it is stored under in zzgc's
 * map. The shared lock zza and the volatile map zzb are filled by zzgc.
 */
package com.google.android.gms.internal.fido;

import android.content.Context;

public final class zzge {
    public static final Object zza = new Object();

    public static volatile zzpu zzb = null;
    public final String zzc;

    public zzge(Context context, zzgg metadata) {
        String name;
        // When zzb() holds, the name becomes package#appPackage, e.g. "a.b" in app "c.d" gives
        // "a.b#c.d".
        if (metadata.zzb()) {
            String packageName = metadata.zza();
            Boolean flag = zzci.zzb;
            // A package that already contains '#' is rejected with IllegalArgumentException.
            if (packageName.contains("#")) {
                throw new IllegalArgumentException("The passed in package cannot already have a subpackage: ".concat(packageName));
            }
            String subpackage = context.getPackageName();
            name = new StringBuilder(packageName.length() + 1 + String.valueOf(subpackage).length()).append(packageName).append("#").append(subpackage).toString();
        } else {
            name = metadata.zza();
        }
        this.zzc = name;
        metadata.zzd();
        metadata.zzg();
        metadata.zze();
        metadata.zzf();
    }
}
