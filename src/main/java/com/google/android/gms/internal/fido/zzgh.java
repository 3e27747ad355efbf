/*
 * Counter that threads can share without locks: zzb increments it atomically and zza reads the
 * current value.
 */
package com.google.android.gms.internal.fido;

import java.util.concurrent.atomic.AtomicInteger;

public final class zzgh {
    public final AtomicInteger zza = new AtomicInteger();

    public final int zza() {
        return zza.get();
    }

    public final void zzb() {
        zza.incrementAndGet();
    }
}
