/*
 * Runnable that calls zzyl.zzn on the held future; any Exception it throws is caught, so run()
 * returns normally.
 */
package com.google.android.gms.internal.fido;

import android.util.Log;

public final class zzhs implements Runnable {
    public final zzyd zza;

    public zzhs(zzyd future) {
        this.zza = future;
    }

    @Override
    public final void run() {
        try {
            zzyl.zzn(this.zza);
        } catch(Exception e) {
            Log.isLoggable("StorageInfoHandler", 3);
        }
    }
}
