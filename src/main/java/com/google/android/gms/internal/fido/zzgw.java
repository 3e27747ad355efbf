/*
 * Reports, as a Boolean, whether this process currently has background importance.
 */
package com.google.android.gms.internal.fido;

import android.app.ActivityManager;

public final class zzgw implements zzox {
    public static final zzgw zza = new zzgw();

    @Override
    public final Object zzZ() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        try {
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            int importance = runningAppProcessInfo.importance;
            StringBuilder builder = new StringBuilder(String.valueOf(importance).length() + 17);
            // ActivityManager importance grows as a process matters less; 400 and above covers its
            // background and cached levels.
            return new Boolean(importance >= 400);
        } catch (RuntimeException e) {
            return new Boolean(false);
        }
    }
}
