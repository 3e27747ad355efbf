/*
 * Keeps a check running on a fixed period: each run calls zzgv, then schedules this same object on
 * zzb after zzc minutes and attaches a zzgl to that future so a failure of the next run is
 * reported.
 */
package com.google.android.gms.internal.fido;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class zzgu implements Runnable {
    public final zzgv zza;
    public final zzyy zzb;
    public final long zzc;

    public zzgu(zzgx init, zzgv task, zzyy scheduler,
                            long timeoutMinutes) {
        this.zza = task;
        this.zzb = scheduler;
        this.zzc = timeoutMinutes;
    }

    @Override
    public final void run() {
        // If the task throws, the rescheduling below is skipped and the cycle stops.
        zza.run();
        // Reschedules itself after each run.
        zzyw future = ((zzzd) zzb).zzd_3(this, zzc, TimeUnit.MINUTES);
        zzgl failureReporter = new zzgl(future);
        Executor executor = zzze.zza();
        ((zzyh) future).zzl(failureReporter, executor);
    }
}
