/*
 * Runnable that zzfv schedules after a first load; it passes zzh and the shared zzfj handler to
 * the component's zze() for FILE storage.
 */
package com.google.android.gms.internal.fido;

public final class zzfg implements Runnable {
    public final zzfv zza;

    public zzfg(zzfv flags) {
        this.zza = flags;
    }

    @Override // java.lang.Runnable
    public final void run() {
        zzfv flags = this.zza;
        flags.zze.zze().zza(zzzq.FILE, flags.zzh, zzfj.zza);
    }
}
