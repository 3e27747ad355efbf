/*
 * Supplier of a path string under the directory zzci.zza gives for the context, ending in
 * phenotype_storage_info/shared and the stored name.
 */
package com.google.android.gms.internal.fido;

import android.content.Context;

import java.io.File;

public final class zzhv implements zzox {
    public final Context zza;
    public final String zzb;

    public zzhv(Context context, String name) {
        this.zza = context;
        this.zzb = name;
    }

    @Override
    public final Object zzZ() {
        // With separator "/" and name "abc", the result is
        // "<dir>/phenotype_storage_info/shared/abc".
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(zzci.zza(this.zza)));
        sb.append(File.separator);
        sb.append("phenotype_storage_info");
        sb.append(File.separator);
        sb.append("shared");
        sb.append(File.separator);
        sb.append(this.zzb);
        return sb.toString();
    }
}
