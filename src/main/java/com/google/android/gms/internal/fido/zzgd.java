/*
 * Lazily creates zzfb values through the factory zzev and caches each one in its own slot of a
 * fixed array. Slots start empty and are filled without locks.
 */
package com.google.android.gms.internal.fido;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class zzgd {
    public final zzev zzb;
    public final AtomicReferenceArray zza;

    public zzgd(zzev source, int size) {
        this.zzb = source;
        this.zza = new AtomicReferenceArray(20);
    }

    /**
     * index must lie within the 20 slots, or AtomicReferenceArray throws
     * IndexOutOfBoundsException.
     */
    public final zzfb zza(int index, String name, boolean flag) {
        AtomicReferenceArray slots = this.zza;
        zzfb value = (zzfb) slots.get(index);
        if (value == null) {
            // Two threads may both build a value; only the winner of compareAndSet is stored, and
            // the loser returns the stored value.
            value = this.zzb.zza(name, flag);
            while (!slots.compareAndSet(index, null, value)) {
                if (slots.get(index) != null) {
                    return (zzfb) slots.get(index);
                }
            }
        }
        return value;
    }
}
