/*
 * Chaining builder for zzhn, built like zzhk: each setter calls the inherited zzi(), forwards a
 * string, long, boolean, double, string or zzaai to the matching zzhn setter, and returns this.
 */
package com.google.android.gms.internal.fido;

public final class zzhm extends zzabg implements zzacp {
    public final zzhm zza(String value) {
        zzi();
        ((zzhn) this.zza).zzi(value);
        return this;
    }

    public final zzhm zzb(long value) {
        zzi();
        ((zzhn) this.zza).zzj(value);
        return this;
    }

    public final zzhm zzc(boolean value) {
        zzi();
        ((zzhn) this.zza).zzk(value);
        return this;
    }

    public final zzhm zzd(double value) {
        zzi();
        ((zzhn) this.zza).zzl(value);
        return this;
    }

    public final zzhm zze(String value) {
        zzi();
        ((zzhn) this.zza).zzm(value);
        return this;
    }

    public final zzhm zzf(zzaai value) {
        zzi();
        ((zzhn) this.zza).zzn(value);
        return this;
    }

    /**
     * The given instance goes to the zzabg constructor unchanged.
     */
    public zzhm(zzabl defaultInstance) {
        super(defaultInstance);
    }
}
