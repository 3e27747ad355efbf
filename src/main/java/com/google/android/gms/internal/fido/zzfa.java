/*
 * Stores each byte payload under its key and indexes it under every name in a given set, so each
 * name can reach all the keys written for it. zza first updates zzb for the key through a zzex
 * updater. For each name it then adds or refreshes a zzez entry in zzc without locks. A name's
 * AtomicReference holds one entry or an array of them, and a changed array is published by
 * compare-and-set. The first call with a non-empty name set also registers a Reflection object.
 */
package com.google.android.gms.internal.fido;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Reflection;

public final class zzfa implements zzew {
    /**
     * Flipped by the first call that has a non-empty name set; getAndSet lets only one thread see
     * false, so the registration below runs at most once.
     */
    public final AtomicBoolean zza = new AtomicBoolean(false);
    public final ConcurrentHashMap zzb = new ConcurrentHashMap();
    public final ConcurrentHashMap zzc = new ConcurrentHashMap();

    @Override // com.google.android.gms.internal.fido.zzew
    public final void zza(zzaai value, Set set, String key) {
        if (!set.isEmpty() && !this.zza.getAndSet(true)) {
            zzg.zza().zzb(new Reflection());
        }
        byte[] bytes = value.zzp();
        zzex updater = new zzex(bytes);
        // ConcurrentHashMap.compute runs the updater atomically for this key, so concurrent
        // writers to the same key don't overwrite each other's update.
        this.zzb.compute(key, updater);
        for (String name : (Set<String>) set) {
            zzez entry = new zzez(key, bytes);
            ConcurrentHashMap entriesByName = this.zzc;
            AtomicReference atomicReference = new AtomicReference(entry);
            // putIfAbsent returns null when this call installed the new reference; the single
            // entry is then already in place and no merge is needed.
            AtomicReference existing = (AtomicReference) entriesByName.putIfAbsent(name, atomicReference);
            if (existing != null) {
                // Each name holds either a single entry or an array of entries sorted by key.
                retry:
                while (true) {
                    Object current = existing.get();
                    zzez[] entries;
                    if (current instanceof zzez) {
                        zzez single = (zzez) current;
                        String singleKey = single.zza;
                        // A repeat write for a key already under this name updates that entry's
                        // bytes instead of adding a second entry.
                        if (key.equals(singleKey)) {
                            single.zzb(bytes);
                            break;
                        }
                        zzez added = new zzez(key, bytes);
                        // Two entries are kept in key order; e.g. an existing "b" plus a new "a"
                        // gives [a, b].
                        entries = key.compareTo(singleKey) < 0 ? new zzez[]{added, single} : new zzez[]{single, added};
                    } else {
                        zzez[] sorted = (zzez[]) current;
                        int binarySearch = Arrays.binarySearch(sorted, key);
                        if (binarySearch >= 0) {
                            sorted[binarySearch].zzb(bytes);
                            break;
                        }
                        // A miss returns minus the insertion point minus one, so the complement
                        // recovers it; e.g. -3 gives index 2.
                        int insertAt = ~binarySearch;
                        int length = sorted.length;
                        int newLength = length + 1;
                        int tail = length - insertAt;
                        // Appending at the end needs only a longer copy; otherwise the tail is
                        // shifted one slot right to open the gap.
                        if (tail == 0) {
                            entries = Arrays.copyOf(sorted, newLength);
                        } else {
                            entries = new zzez[newLength];
                            System.arraycopy(sorted, 0, entries, 0, insertAt);
                            System.arraycopy(sorted, insertAt, entries, insertAt + 1, tail);
                        }
                        entries[insertAt] = new zzez(key, bytes);
                    }
                    // If the slot still holds current, the swap is simply retried; if another
                    // thread changed it, the whole merge restarts from the new value so that
                    // thread's entry isn't lost.
                    while (!existing.compareAndSet(current, entries)) {
                        if (existing.get() != current) {
                            continue retry;
                        }
                    }
                    break;
                }
            }
        }
    }
}
