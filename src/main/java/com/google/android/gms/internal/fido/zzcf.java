/*
 * Wraps a Task in a zzcd whose outcome follows the task through a zzce listener run on zzze.zza().
 */
package com.google.android.gms.internal.fido;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

public abstract class zzcf {

    /**
     * Returns a future that represents the provided Task.
     */
    public static zzyv zza(Task task, CancellationTokenSource token) {
        zzcd taskFuture = new zzcd();
        // The task is stored before the listener is added, so zzd can describe it even if
        // completion is immediate.
        taskFuture.zza = task;
        task.addOnCompleteListener(zzze.zza(), new zzce(taskFuture));
        return taskFuture;
    }
}
