/*
 * Returns true only when zzid.zza yields exactly "true", after null-checking the flag.
 */
package com.google.android.gms.internal.fido;

public final class zzhy implements zzic {
    @Override
    public final boolean zza(zzhx flag) {
        flag.getClass();
        return zzid.zza("tiktok_systrace", "false").equals("true");
    }
}
