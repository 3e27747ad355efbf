/*
 * Starts, at most once per process, a periodic check that ends the process while it is in the
 * background: zza wraps a zzgv in a zzgu and schedules it on the scheduler from zzb.
 */
package com.google.android.gms.internal.fido;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class zzgx implements zzhb {
    public static boolean zza;
    public final zzox zzb;

    public zzgx(zzox appSupplier, int timeoutMinutes) {
        this.zzb = appSupplier;
    }

    @Override
    public final void zza() {
        // The flag is static and guarded by the class lock, so every instance shares it and later
        // calls do nothing.
        synchronized (zzgx.class) {
            if (!zza) {
                zzgv task = new zzgv();
                TimeUnit unit = TimeUnit.MINUTES;
                // The first check runs 10 minutes after this call, and zzgu repeats it every 10
                // minutes.
                long timeoutMinutes = 10L;
                zzyy scheduler = (zzyy) zzb.zzZ();
                zzgu timeout = new zzgu(this, task, scheduler,
                        timeoutMinutes);
                zzyw future = ((zzzd) scheduler).zzd_3(timeout, timeoutMinutes, unit);
                zzgl failureReporter = new zzgl(future);
                Executor executor = zzze.zza();
                ((zzyh) future).zzl(failureReporter, executor);
                // Set only after scheduling succeeds, so an exception above lets a later call
                // retry.
                zza = true;
            }
        }
    }
}
