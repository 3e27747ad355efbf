/*
 * Output stream wrapper that consults a callback list. zza(list, uri, stream) returns a zzih only
 * when that list is non-empty; each write goes to the wrapped stream first and then checks the
 * callbacks; close() runs through the callbacks before closing the stream, rethrowing failures
 * unchecked.
 */
package com.google.android.gms.internal.fido;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Utils$$ExternalSyntheticBUOutline0;

import unnamed.OpenFileExtKt$$ExternalSyntheticOutline0;

public final class zzih extends zzjf {
    public final ArrayList zza;

    public zzih(OutputStream outputStream, ArrayList callbacks) {
        super(outputStream);
        this.zza = callbacks;
    }

    public static zzih zza(List list, Uri uri, OutputStream outputStream) {
        ArrayList callbacks = new ArrayList();
        Iterator it = list.iterator();
        // A non-empty input list throws right here, so callbacks stays empty and an empty list
        // makes zza return null.
        if (it.hasNext()) {
            throw OpenFileExtKt$$ExternalSyntheticOutline0.m(it);
        }
        if (!callbacks.isEmpty()) {
            return new zzih(outputStream, callbacks);
        }
        return null;
    }

    @Override
    public final void close() {
        try {
            for (Object callback : this.zza) {
                // The first non-null callback runs Utils$$ExternalSyntheticBUOutline0.m() and
                // returns, skipping super.close() and any later callbacks.
                if (callback != null) {
                    Utils$$ExternalSyntheticBUOutline0.m();
                    return;
                }
                // A null callback fails its close call; the failure is ignored.
                try {
                    throw null;
                } catch (Throwable e) {
                }
            }
            // Reached only when the list was empty or every callback was null.
            super.close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void write(byte[] buffer) {
        try {
            this.out.write(buffer);
            Iterator it = this.zza.iterator();
            // With no callbacks, the write is already complete.
            if (!it.hasNext()) {
                return;
            }
            // Only the first callback is examined: null throws NullPointerException, rethrown by
            // the catch; otherwise Utils$$ExternalSyntheticBUOutline0.m() runs and the method
            // returns.
            if (it.next() == null) {
                int length = buffer.length;
                throw null;
            }
            Utils$$ExternalSyntheticBUOutline0.m();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void write(int value) throws IOException {
        this.out.write(value);
        Iterator it = this.zza.iterator();
        // Any callback makes this throw after the data has already gone to the wrapped stream.
        if (it.hasNext()) {
            throw OpenFileExtKt$$ExternalSyntheticOutline0.m(it);
        }
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        this.out.write(buffer, offset, count);
        Iterator it = this.zza.iterator();
        if (it.hasNext()) {
            throw OpenFileExtKt$$ExternalSyntheticOutline0.m(it);
        }
    }

    /**
     * Erasure makes the cast unchecked, so IOException from write(byte[]) escapes without a throws
     * clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
