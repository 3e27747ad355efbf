/*
 * Single marker value that zzfp passes to zzfd.zzc.
 */
package com.google.android.gms.internal.fido;

public final class zzfs {
    public static final zzfs zza = new zzfs();
}
