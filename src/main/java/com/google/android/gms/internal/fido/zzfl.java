/*
 * Failure callback that zzfk attaches to the commit of updated flags. It builds a message naming
 * the package zzf and returns null.
 */
package com.google.android.gms.internal.fido;

public final class zzfl implements zzoc {
    public final zzfv zza;

    public zzfl(zzfv flags) {
        this.zza = flags;
    }

    @Override // com.google.android.gms.internal.fido.zzoc
    public final Object zza(Object obj) {
        "Failed to commit to updated flags for ".concat(String.valueOf(this.zza.zzf));
        return null;
    }
}
