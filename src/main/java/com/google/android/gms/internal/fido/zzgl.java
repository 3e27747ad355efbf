/*
 * Completion listener for a scheduled future: zzyl.zzn surfaces the future's outcome, and an
 * ExecutionException is wrapped in a zzgk and posted through zzie.zzb().
 */
package com.google.android.gms.internal.fido;

import java.util.concurrent.ExecutionException;

public final class zzgl implements Runnable {
    public final zzyv zza;

    public zzgl(zzyv future) {
        this.zza = future;
    }

    @Override
    public final void run() {
        try {
            zzyl.zzn(zza);
        } catch (ExecutionException e) {
            zzie.zzb().post(new zzgk(e));
        }
    }
}
