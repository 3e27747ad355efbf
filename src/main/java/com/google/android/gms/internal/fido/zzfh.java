/*
 * Callback for the zzdh result of a remote request. For the listed codes, and only when the
 * snapshot it was made with reports zzl(), it starts a reload through zzr. Any other code leaves
 * the flags as they are. It returns zzyl.zzb().
 */
package com.google.android.gms.internal.fido;

public final class zzfh implements zzxo {
    public final zzfv zza;
    public final zzhi zzb;

    public zzfh(zzfv flags, zzhi snapshot) {
        this.zza = flags;
        this.zzb = snapshot;
    }

    @Override // com.google.android.gms.internal.fido.zzxo
    public final zzyv zza(Object obj) {
        int code = ((zzdh) obj).zza();
        if ((code == 29501 || code == 29537 || code == 29538 || code == 29539 || code == 29540 || code == 29541 || code == 29542 || code == 29543 || code == 29544 || code == 29547) && this.zzb.zzl()) {
            this.zza.zzr();
        }
        return zzyl.zzb();
    }
}
