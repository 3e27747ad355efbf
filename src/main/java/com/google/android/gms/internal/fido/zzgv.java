package com.google.android.gms.internal.fido;

import android.os.Process;

public final class zzgv implements Runnable {
    @Override
    public final void run() {
        // Kills the process only while the app is in the background.
        if ((Boolean) zzgw.zza.zzZ()) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

}
