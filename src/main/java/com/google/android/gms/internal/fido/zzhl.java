/*
 * Holds two strings, a zzaai value, a long and a list of zzhn entries, with bit mask zzb marking
 * which single fields were set. The static default zzi backs zzi() for a zzhk builder, zzh for
 * parsing and zzc, the dispatch that yields a schema, an instance or a builder.
 */
package com.google.android.gms.internal.fido;

import java.io.InputStream;
import java.util.List;

public final class zzhl extends zzabl
        implements zzacp {

    private String zzd = "";
    private zzaai zze = zzaai.zza;
    private String zzf = "";
    private long zzg;
    private zzabv zzh = zzacx.zzd();
    /**
     * Bits: 1 for zzd, 2 for zze, 4 for zzf, 8 for zzg; list adds set none.
     */
    private int zzb;
    private static final zzhl zzi = new zzhl();

    public static zzhk zzi() {
        return (zzhk) zzi.zzE();
    }

    public static zzhl zzj() {
        return zzi;
    }

    public static zzhl zzh(InputStream stream, zzaaw registry) throws zzacb {
        zzabl parsed = zzabl.zzQ(zzi, zzaal.zzJ(stream, 4096), registry);
        zzabl.zzg(parsed);
        return (zzhl) parsed;
    }

    static {
        zzK(zzhl.class, zzi);
    }

    @Override
    public final Object zzc(int n) {
        // Cases are offset by one: n=4 hits case 3 and yields a new zzhl; any n other than 3, 4 or
        // 5 yields null.
        switch (n - 1) {
            case 2: {
                Object[] objects = new Object[]{"", "", "", "", "", "", zzhn.class};
                return new zzacy(zzi, "", objects);
            }
            case 3:
                return new zzhl();
            case 4: {
                return new zzhk(zzi);
            }
        }
        return null;
    }

    public final String zza() {
        return this.zzd;
    }

    public final void zzk(String value) {
        // getClass() on null throws NullPointerException, so a null argument fails before the bit
        // is set.
        value.getClass();
        this.zzb |= 1;
        this.zzd = value;
    }

    public final zzaai zzb() {
        return this.zze;
    }

    public final void zzl(zzaai value) {
        value.getClass();
        this.zzb |= 2;
        this.zze = value;
    }

    public final String zzd() {
        return this.zzf;
    }

    public final void zzm(String value) {
        value.getClass();
        this.zzb |= 4;
        this.zzf = value;
    }

    public final long zze() {
        return this.zzg;
    }

    public final void zzn(long value) {
        this.zzb |= 8;
        this.zzg = value;
    }

    public final List zzf() {
        return this.zzh;
    }

    public final int zzg() {
        return this.zzh.size();
    }

    public final void zzo(zzhn value) {
        value.getClass();
        zzzv entries = (zzzv) this.zzh;
        // Unless zza() on the list returns true, the list is swapped for entries.zzg given twice
        // the size, e.g. 3 entries give 6.
        if (!entries.zza()) {
            this.zzh = entries.zzg(entries.size() << 1);
        }
        this.zzh.add(value);
    }
}
