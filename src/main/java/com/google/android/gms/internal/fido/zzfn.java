/*
 * Starts a remote refresh for the current snapshot, loaded through zzq. Depending on the
 * component's zzhc options, it sends either a zzdb request or the bare token. The request carries
 * the snapshot's version and, when present, the token and the package name. zzfh is attached to
 * the resulting future on the component's executor.
 */
package com.google.android.gms.internal.fido;

public final class zzfn implements Runnable {
    public final zzfv zza;

    public zzfn(zzfv flags) {
        this.zza = flags;
    }

    @Override // java.lang.Runnable
    public final void run() {
        zzyv future;
        zzfv flags = this.zza;
        zzhi snapshot = flags.zzq();
        String token = snapshot.zzb;
        zzcm component = flags.zze;
        zzhc options = component.zzc().zze(false);
        if (options.zze()) {
            // A request goes out only if it would carry something; with no usable token and zzd()
            // off, the run ends early.
            if (zzow.zzc(token) && !options.zzd()) {
                zzyl.zzb();
                return;
            }
            zzcy request = zzdb.zzb();
            zzhh version = snapshot.zze;
            zzcz versionBuilder = zzda.zza();
            versionBuilder.zza(version.zzb);
            versionBuilder.zzb(version.zzc);
            request.zzb((zzda) versionBuilder.zzn());
            if (!zzow.zzc(token)) {
                request.zza(token);
            }
            if (options.zzd()) {
                request.zzc(flags.zzf);
            }
            future = component.zzg().zzc((zzdb) request.zzn());
        } else {
            // Without zze() only the token is sent, so a token that zzow.zzc accepts ends the run.
            if (zzow.zzc(token)) {
                zzyl.zzb();
                return;
            }
            future = component.zzg().zzb(token);
        }
        zzyl.zzh(future, zzdh.class, new zzfh(flags, snapshot), component.zzf());
    }
}
