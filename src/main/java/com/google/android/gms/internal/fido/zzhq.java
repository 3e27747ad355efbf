/*
 * Shared function zza that turns a zzdh into a zzek or rethrows it.
 */
package com.google.android.gms.internal.fido;

public final class zzhq implements zzoc {
    public static final zzhq zza = new zzhq();

    @Override
    public final Object zza(Object obj) {
        zzdh exception = (zzdh) obj;
        // Any code other than 29514 is rethrown; that code yields a zzek holding one zzee entry
        // stamped with the current time in milliseconds.
        if (exception.zza() != 29514) {
            throw exception;
        }
        zzej builder = zzek.zze();
        zzed entryBuilder = zzee.zzq();
        entryBuilder.zza(System.currentTimeMillis());
        builder.zza(entryBuilder);
        return (zzek) builder.zzn();
    }
}
