/*
 * Wraps one zzfv so the registry can hand it out and act on it. zza returns it whatever the
 * arguments, zzb may drop its cached snapshot, and zzc starts a reload through zzr.
 */
package com.google.android.gms.internal.fido;

public final class zzfd {
    public final zzfv zza;

    public zzfd(zzfv flags) {
        this.zza = flags;
    }

    public final zzfv zza(zzcm component, String name) {
        return this.zza;
    }

    public final boolean zzb() {
        zzfv flags = this.zza;
        // An instance built without zzh reports true at once; otherwise the result is always
        // false, even when the snapshot is cleared.
        if (!flags.zzh) {
            return true;
        }
        zzhi snapshot = flags.zzd;
        if (snapshot != null && (snapshot.zzh() || snapshot.zzg() || flags.zzk.zza.zzc().zzb(false, zzzq.FILE))) {
            // The condition is checked again under the lock, so a snapshot another thread just
            // installed is not cleared by mistake; clearing also calls zzj.zzb().
            synchronized (flags) {
                zzhi current = flags.zzd;
                if (current != null && (current.zzh() || current.zzg() || flags.zzk.zza.zzc().zzb(false, zzzq.FILE))) {
                    flags.zzd = null;
                    flags.zzj.zzb();
                }
            }
        }
        return false;
    }

    public final void zzc(zzfs event) {
        this.zza.zzr();
    }
}
