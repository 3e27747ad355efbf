/*
 * A Runnable that unregisters the zzbz receiver once future zza reports cancelled. It claims the
 * same flag the receiver uses, so unregistering happens at most once across the two.
 */
package com.google.android.gms.internal.fido;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * When the future is cancelled, the broadcast receiver is unregistered, unless
 * that has already happened.
 */
public final class zzca implements Runnable {

    public final zzzj zza;
    public final AtomicBoolean zzb;
    public final Context zzc;
    public final zzbz zzd;

    public zzca(zzzj future, AtomicBoolean fired, Context context, zzbz receiver) {
        this.zza = future;
        this.zzb = fired;
        this.zzc = context;
        this.zzd = receiver;
    }

    @Override
    public final void run() {
        Context context = this.zzc;
        zzbz receiver = this.zzd;
        // Cancellation is checked before the flag is claimed. If the flag were claimed on a run
        // where zza is not cancelled, the receiver would later skip its own work.
        if (zza.isCancelled() && zzb.compareAndSet(false, true)) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
