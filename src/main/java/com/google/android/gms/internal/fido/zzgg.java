/*
 * Immutable message holding a string, a list, a kind code and four booleans, each read through a
 * getter. The static default instance zzk is registered with zzabl and is the prototype that
 * parsing and the zzc factory build from.
 */
package com.google.android.gms.internal.fido;

import java.io.InputStream;

public final class zzgg extends zzabl implements zzacp {
    private static final zzgg zzk;
    private int zzb;
    private boolean zze;
    private int zzg;
    private boolean zzh;
    private boolean zzi;
    private boolean zzj;
    private String zzd = "";
    private zzabv zzf = zzacx.zzd();

    static {
        zzgg defaultInstance = new zzgg();
        zzk = defaultInstance;
        zzabl.zzK(zzgg.class, defaultInstance);
    }

    public static zzgg zzh(InputStream input, zzaaw extensionRegistry)
        throws zzacb {
        // Reads the stream through a 4096-byte buffer into an instance shaped like zzk and applies
        // zzabl.zzg before returning; parse errors surface as zzacb.
        zzabl ret = zzabl.zzQ(zzk, zzaal.zzJ(input, 4096), extensionRegistry);
        zzabl.zzg(ret);
        return (zzgg) ret;
    }

    public final String zza() {
        return zzd;
    }

    public final boolean zzb() {
        return zze;
    }

    @Override
    public final Object zzc(int method) {
        // Codes are 1-based, so code 3 (i == 2) yields the schema built from the objects array, 4
        // a new empty instance, 5 a zzdl builder over zzk, and any other code null.
        int i = method - 1;
        if (i == 2) {
            Object[] objects = new Object[]{
                "", "", "", "", "", zzzq.zzc(), "", "", ""
            };
            return new zzacy(zzk, "", objects);
        } else if (i == 3) {
            return new zzgg();
        } else if (i == 4) {
            return new zzdl(zzk);
        } else {
            return null;
        }
    }

    public final zzzq zzd() {
        // zzg stores the raw int; a number zzzq.zzb cannot map gives null and is reported as
        // UNKNOWN instead of failing.
        zzzq kind = zzzq.zzb(zzg);
        return kind == null ? zzzq.UNKNOWN : kind;
    }

    public final boolean zze() {
        return zzh;
    }

    public final boolean zzf() {
        return zzi;
    }

    public final boolean zzg() {
        return zzj;
    }
}
