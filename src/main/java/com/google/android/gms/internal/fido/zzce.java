/*
 * Maps a finished Task onto its zzcd. Cancellation cancels the future, success hands the result to
 * zza, and failure hands the exception to zzb.
 */
package com.google.android.gms.internal.fido;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import go.Seq$$ExternalSyntheticBUOutline0;

/**
 * Converts a task to a future.
 */
public final class zzce implements OnCompleteListener {

    public final zzcd zza;

    public zzce(zzcd future) {
        this.zza = future;
    }

    @Override
    public final void onComplete(Task task) {
        // A cancelled task is also not successful, so this check must come before the success and
        // failure branches.
        if (task.isCanceled()) {
            // The argument false means cancelling does not ask to interrupt a running thread.
            this.zza.cancel(false);
            return;
        }
        if (task.isSuccessful()) {
            zza.zza(task.getResult());
            return;
        }
        Exception exception = task.getException();
        if (exception != null) {
            zza.zzb(exception);
        } else {
            Seq$$ExternalSyntheticBUOutline0.m();
        }
    }
}
