/*
 * Runs once a reload future has finished. It wraps the loaded zzhl in a new zzhi snapshot and
 * reconciles it with the one cached on zzfv. With zzh set, the new snapshot replaces the cached
 * one and the loaded data is then committed through zzg(). Without zzh, the new snapshot is
 * installed only when nothing is cached. A cached snapshot with different data instead triggers
 * the component's zzi() listener.
 */
package com.google.android.gms.internal.fido;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class zzfk implements Runnable {
    public final zzfv zza;
    public final zzyv zzb;

    public zzfk(zzfv flags, zzyv future) {
        this.zza = flags;
        this.zzb = future;
    }

    @Override // java.lang.Runnable
    public final void run() {
        zzhi current;
        zzfv flags = this.zza;
        zzyv future = this.zzb;
        try {
            zzhl loaded = (zzhl) zzyl.zzn(future);
            zzhi fresh = new zzhi(loaded, new zzhh(6, 2, false));
            boolean enabled = flags.zzh;
            // Without zzh, the lock is taken only when nothing seemed cached, and zzd is read
            // again inside it to see whether that is still so.
            if (enabled || (current = flags.zzd) == null) {
                synchronized (flags) {
                    // current is null whenever fresh was installed, so the comparison below then
                    // never fires.
                    current = enabled ? null : flags.zzd;
                    if (current == null) {
                        flags.zzd = fresh;
                        flags.zzj.zzb();
                    }
                }
            }
            // An existing snapshot that differs from the loaded one stays; only the listener is notified.
            if (current != null && !current.zzd.equals(fresh.zzd)) {
                zzhb listener = flags.zze.zzi();
                if (listener != null) {
                    listener.zza();
                }
                return;
            }
            // With zzh set, fresh was always installed above; the loaded zza() value goes to
            // zzg().zzb, and zzfl is attached for a failure of that call.
            if (flags.zzh) {
                zzcm component = flags.zze;
                zzyl.zzg(component.zzg().zzb(loaded.zza()), Throwable.class, new zzfl(flags), component.zzf());
            }
        } catch (CancellationException | ExecutionException e) {
            if (!(e.getCause() instanceof SecurityException)) {
                int length = String.valueOf(flags.zzf).length();
                new StringBuilder(length + 64);
            }
        }
    }
}
