/*
 * A zzwz subclass that keeps the Task it mirrors in zza. zzc drops that reference, and zzd
 * describes the future by the task's toString.
 */
package com.google.android.gms.internal.fido;

import com.google.android.gms.tasks.Task;

/**
 * Future implementation backed by a {@link com.google.android.gms.tasks.Task}.
 */
public final class zzcd extends zzwz {
    public Task zza;

    @Override
    public final boolean zza(Object obj) {
        return super.zza(obj);
    }

    @Override
    public final boolean zzb(Throwable th) {
        return super.zzb(th);
    }

    @Override
    public final void zzc() {
        this.zza = null;
    }

    @Override
    public final String zzd() {
        Task task = this.zza;
        // This gives an empty description once zzc has cleared the task.
        return task == null ? "" : task.toString();
    }
}
