/*
 * A broadcast receiver that reacts to the first broadcast it gets. On that first call it
 * unregisters itself from the stored context and passes zzyl.zzf(zzd, zze) to zzc.zze. It shares
 * the zza flag with zzca, so whichever of the two runs first claims unregistering, and the other
 * does nothing.
 */
package com.google.android.gms.internal.fido;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Unregisters the receiver and sets the future.
 */
public final class zzbz extends BroadcastReceiver {

    public final AtomicBoolean zza;
    public final Context zzb;
    public final zzzj zzc;
    public final zzcb zzd;
    public final Executor zze;

    public zzbz(AtomicBoolean fired, Context context, zzzj future, zzcb callable, Executor executor) {
        this.zza = fired;
        this.zzb = context;
        this.zzc = future;
        this.zzd = callable;
        this.zze = executor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the first caller to flip the shared flag from false to true proceeds. A later
        // broadcast, or a zzca run after this one, finds it already true and skips everything.
        if (zza.compareAndSet(false, true)) {
            try {
                // This uses the stored context zzb, not the context that delivered the broadcast.
                this.zzb.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                // If the receiver isn't registered this throws. Ignore it.
            }
            zzc.zze(zzyl.zzf(zzd, zze));
        }
    }
}
