/*
 * Holds the flag state for one package name: the cached snapshot zzd, the loader zzk and the
 * component zze, which supplies the executor and services. zzq returns the cached snapshot, or
 * does the first load under the instance lock and schedules follow-up work. zzr starts an
 * asynchronous reload; its result is committed through zzk and then reconciled by zzfk. The static
 * registry zzc and default config zza are shared by all instances.
 */
package com.google.android.gms.internal.fido;

import android.content.Context;
import android.os.StrictMode;

public final class zzfv {
    public final zzcm zze;
    public final String zzf;
    public static final zzft zzc = new zzft();
    public static final int zzb = 0;
    public static final zzfc zza;

    static {
        zzpx extras = zzpx.zzj();
        zza = new zzfc(zzfm.zza, false, extras);
    }

    public final boolean zzh;
    public final zzpx zzi;

    /**
     * Volatile so the unlocked read in zzq sees a fully built snapshot; null means not loaded yet
     * or cleared by zzfd.zzb.
     */
    public volatile zzhi zzd = null;
    public final zzgh zzj;
    public final zzhj zzk;

    public zzfv(zzcm component, zzfc config) {
        this.zze = component;
        Context context = component.zzb();
        String name = config.zzd;
        if (name == null) {
            name = (String) config.zza.zza(context);
            config.zzd = name;
        }
        // The name is derived as in zzft.zzc, so the instance and its registry entry use the same
        // key.
        this.zzf = name;
        this.zzh = config.zzb;
        this.zzi = config.zzc;
        this.zzj = new zzgh();
        this.zzk = new zzhj(component, this.zzf, "", false);
    }

    public static zzft zzd() {
        return zzc;
    }

    public final zzhi zzq() {
        zzhi snapshot = this.zzd;
        // Double-checked locking: only one caller loads, and later callers reuse the published
        // snapshot.
        if (snapshot == null) {
            synchronized (this) {
                snapshot = this.zzd;
                if (snapshot == null) {
                    // The first load reads from disk, so disk writes are allowed for it.
                    StrictMode.ThreadPolicy allowThreadDiskWrites = StrictMode.allowThreadDiskWrites();
                    try {
                        snapshot = this.zzk.zza();
                    } finally {
                        StrictMode.setThreadPolicy(allowThreadDiskWrites);
                    }
                    if (!snapshot.zzk()) {
                        zzcm component = this.zze;
                        component.zzc().zza();
                        // A snapshot with zzl() and an empty token triggers a reload and is
                        // replaced for now by an empty one with the same version. Otherwise zzfn
                        // refreshes remotely, zzj() receives zzc and the extras, and zzfg runs if
                        // zzc(false, FILE) allows.
                        if (snapshot.zzl() && snapshot.zzb.isEmpty()) {
                            ((zzyz) component.zzf()).execute(this::zzr);
                            snapshot = new zzhi(zzhl.zzj(), snapshot.zze);
                        } else {
                            ((zzyz) component.zzf()).execute(new zzfn(this));
                            component.zzj().zza(snapshot.zzc, this.zzi, this.zzf);
                            if (this.zzk.zza.zzc().zzc(false, zzzq.FILE)) {
                                ((zzyz) component.zzf()).execute(new zzfg(this));
                            }
                        }
                    }
                    // With zzh set, a snapshot whose zzj() holds is returned but not cached, so
                    // the next call loads again.
                    if (!this.zzh || !snapshot.zzj()) {
                        this.zzd = snapshot;
                    }
                }
            }
        }
        return snapshot;
    }

    public final void zzr() {
        zzhj loader = this.zzk;
        zzcm loaderComponent = loader.zza;
        // Reads the stored data for zzk's name and maps it with zzhf.zza. The result is committed
        // through zzk.zzd, and once that is done zzfk gets the read future.
        zzyv future = zzyl.zzj(loaderComponent.zzg().zza(loader.zzc, ""), zzhf.zza, loaderComponent.zzf());
        zzxo commit = loaded -> loader.zzd((zzhl) loaded);
        zzcm component = this.zze;
        zzyl.zzi(future, commit, component.zzf()).zzl(new zzfk(this, future), component.zzf());
    }
}
