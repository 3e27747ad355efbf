/*
 * Starts one shared load on first use and keeps per-kind listeners that receive its data. zza
 * registers the caller's listener at most once per kind, then returns the cached future zzh,
 * creating it under the zzg lock if absent. Creation takes one of two paths: when zzcc.zzb holds
 * for the context, a zzgo task runs on the supplied executor with zzgp chained after it; otherwise
 * the zzdg from zzd gets a zzgs that passes incoming data to the zzf listeners. The executor
 * supplier zzb is queried anew at each use.
 */
package com.google.android.gms.internal.fido;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class zzgt {
    public volatile int zze = 0;
    public final CopyOnWriteArrayList zzf = new CopyOnWriteArrayList();
    public final Object zzg = new Object();
    public volatile zzyv zzh = null;
    public final Context zza;
    public final zzox zzb;
    public final zzox zzc;
    public final zzox zzd;

    public zzgt(Context context, zzox executor, zzox dataSupplier, zzox checkSupplier) {
        this.zza = context;
        this.zzb = executor;
        this.zzc = dataSupplier;
        this.zzd = checkSupplier;
    }

    public final zzyv zza(zzzq kind, boolean forceLoad, zzgr listener) {
        zzhb initializer = (zzhb) zzc.zzZ();
        // Without an initializer and without forceLoad nothing is registered or started, and the
        // caller gets zzyl.zzb().
        if (initializer == null && !forceLoad) {
            return zzyl.zzb();
        }
        // Each kind registers its listener only once, tracked by one bit per kind.
        int mask = 1 << (kind.zza());
        // kind.zza() must stay below 32, since Java uses only the low five bits of an int shift;
        // e.g. kind 3 gives mask 8. The locked re-check keeps two racing callers from adding the
        // same kind twice.
        if ((zze & mask) == 0) {
            CopyOnWriteArrayList listeners = this.zzf;
            synchronized (listeners) {
                int current = zze;
                if ((current & mask) == 0) {
                    listeners.add(listener);
                    zze = current | mask;
                }
            }
        }
        // zzh is volatile, so this unlocked read sees a fully published future, and the re-read
        // under zzg lets only one caller create it.
        zzyv future = this.zzh;
        if (future == null) {
            synchronized (zzg) {
                future = this.zzh;
                if (future == null) {
                    if (initializer == null) {
                        // With forceLoad and no supplied initializer, zzgq.zza takes its place.
                        initializer = zzgq.zza;
                    }
                    Context context = this.zza;
                    if (zzcc.zzb(context)) {
                        zzgo task = zzgo.zza;
                        zzox executorSupplier = this.zzb;
                        Executor executor0 = (Executor) executorSupplier.zzZ();
                        future = zzyl.zzi(zzcc.zzd(context, Executors.callable(task, null), executor0),
                                new zzgp(this, initializer), (Executor) executorSupplier.zzZ());
                        this.zzh = future;
                    } else {
                        future = ((zzdg) zzd.zzZ()).zze(new zzgs(this, initializer));
                        this.zzh = future;
                    }
                    // The zzgn listener is attached once, at creation; a failed future stays
                    // cached, so later calls get the same result.
                    future.zzl(new zzgn(future), (Executor) this.zzb.zzZ());
                }
            }
        }
        return future;
    }
}
