/*
 * Converts a zzdd into a zzhl: each zzdf becomes a zzhn entry with flag.zza() and one value chosen
 * by its type code, then three scalar fields and one conditional field are copied. A null input
 * yields an empty zzhl.
 */
package com.google.android.gms.internal.fido;

import java.util.List;

import okio.Path$$ExternalSyntheticBUOutline0;

public final class zzhf implements zzoc {
    public static final zzhf zza = new zzhf();

    @Override
    public final Object zza(Object input) {
        zzhk builder = zzhl.zzi();
        zzdd source = (zzdd) input;
        if (source == null) {
            return (zzhl) builder.zzn();
        }
        for (zzdf flag : (List<zzdf>) source.zzf()) {
            zzhm entryBuilder = zzhn.zzh();
            entryBuilder.zza(flag.zza());
            // Type codes are 1-based: 0 raises a NullPointerException via throw null, and 1 to 5
            // pick one of five setters; e.g. type 3 becomes case 2 and copies flag.zze() through
            // zzd.
            int type = flag.zzq();
            if (type == 0) {
                throw null;
            }
            switch (type - 1) {
                case 0:
                    entryBuilder.zzb(flag.zzb());
                    break;
                case 1:
                    entryBuilder.zzc(flag.zzd());
                    break;
                case 2:
                    entryBuilder.zzd(flag.zze());
                    break;
                case 3:
                    entryBuilder.zze(flag.zzf());
                    break;
                case 4:
                    entryBuilder.zzf(flag.zzg());
                    break;
                default:
                    // An unmatched type abandons the whole conversion and returns null, discarding
                    // entries already built.
                    Path$$ExternalSyntheticBUOutline0.m$4("No known flag type");
                    return null;
            }
            builder.zze((zzhn) entryBuilder.zzn());
        }
        builder.zzc(source.zze());
        builder.zza(source.zza());
        builder.zzd(source.zzg());
        // zzb is called on the builder only when source.zzb() is true.
        if (source.zzb()) {
            builder.zzb(source.zzd());
        }
        return (zzhl) builder.zzn();
    }
}
