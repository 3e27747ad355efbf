package com.google.android.gms.internal.fido;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Returns the application info of the Google Play services package, or an
 * absent instance if that package is not installed.
 */
public final class zzcj implements zzox {
    public final zzcl zza;

    public zzcj(zzcl builder) {
        this.zza = builder;
    }

    @Override
    public final Object zzZ() {
        Context context = this.zza.zza;
        Object obj = zzcm.zzb;
        zzol result;
        try {
            // A missing package gives an absent value instead of an exception.
            result = zzol.zzf(context.getPackageManager().getApplicationInfo("com.google.android.gms", 0));
        } catch (PackageManager.NameNotFoundException e) {
            result = zzol.zze();
        }
        return result;
    }
}
