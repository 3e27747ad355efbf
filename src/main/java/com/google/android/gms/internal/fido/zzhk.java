/*
 * Chaining builder for zzhl: every setter calls the inherited zzi() first, then passes its
 * argument to the matching zzhl setter on the held instance zza and returns this.
 */
package com.google.android.gms.internal.fido;

public final class zzhk extends zzabg
        implements zzacp {
    public final zzhk zza(String name) {
        zzi();
        ((zzhl) this.zza).zzk(name);
        return this;
    }

    public final zzhk zzb(zzaai payload) {
        zzi();
        ((zzhl) this.zza).zzl(payload);
        return this;
    }

    public final zzhk zzc(String name) {
        zzi();
        ((zzhl) this.zza).zzm(name);
        return this;
    }

    public final zzhk zzd(long timestamp) {
        zzi();
        ((zzhl) this.zza).zzn(timestamp);
        return this;
    }

    public final zzhk zze(zzhn entries) {
        zzi();
        ((zzhl) this.zza).zzo(entries);
        return this;
    }

    /**
     * zzhl.zzc creates builders through this constructor, passing its shared default instance.
     */
    public zzhk(zzabl defaultInstance) {
        super(defaultInstance);
    }
}
