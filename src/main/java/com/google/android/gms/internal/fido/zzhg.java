/*
 * Supplies a file path: the directory zzci derives from zza.zzb(), then phenotype, shared and the
 * name, joined with File.separator.
 */
package com.google.android.gms.internal.fido;

import androidx.collection.FloatList$$ExternalSyntheticOutline0;

import java.io.File;

public final class zzhg implements zzox {
    public final zzcm zza;
    public final String zzb;

    public zzhg(zzcm context, String name) {
        this.zza = context;
        this.zzb = name;
    }

    @Override
    public final Object zzZ() {
        String parent = String.valueOf(zzci.zza(zza.zzb()));
        String separator = File.separator;
        String name = this.zzb;
        // Capacity is presized from part lengths, with 9 and 6 counting the fixed words; e.g.
        // parent /data/app and name foo give /data/app/phenotype/shared/foo.
        StringBuilder builder = new StringBuilder(
                parent.length() + String.valueOf(separator).length() + 9 + String.valueOf(separator).length() + 6 + String.valueOf(separator).length() + String.valueOf(name).length() + 3);
        FloatList$$ExternalSyntheticOutline0.m_4(builder, parent, separator, "phenotype", separator);
        FloatList$$ExternalSyntheticOutline0.m_4(builder, "shared", separator, "", name);
        return builder.append("").toString();
    }
}
