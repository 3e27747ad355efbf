/*
 * Protocol-buffer style message with one repeated field zzb, which starts empty. A shared default
 * instance is built and registered with zzabl when the class loads.
 */
package com.google.android.gms.internal.fido;

import java.util.List;

public final class zzga extends zzabl implements zzacp {
    private static final zzga zzd;
    private zzabv zzb = zzacx.zzd();

    static {
        zzga defaultInstance = new zzga();
        zzd = defaultInstance;
        zzabl.zzK(zzga.class, defaultInstance);
    }

    /**
     * Parses bytes into a new message, using the default instance as the prototype; bytes that
     * fail to parse raise zzacb.
     */
    public static zzga zzb(byte[] bytes, zzaaw registry) throws zzacb {
        return (zzga) zzabl.zzR(zzd, bytes, registry);
    }

    @Override // com.google.android.gms.internal.fido.zzabl
    public final Object zzc(int method) {
        // zzabl asks for parts by number. After subtracting one, 2 gives the zzacy field
        // description, 3 a new empty message, 4 a zzdl over the default, and any other number
        // null.
        switch (method - 1) {
            case 2:
                return new zzacy(zzd, "", new Object[]{""});
            case 3:
                return new zzga();
            case 4:
                return new zzdl(zzd);
            default:
                return null;
        }
    }

    public final List zza() {
        return this.zzb;
    }
}
