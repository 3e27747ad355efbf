/*
 * Input stream wrapper that consults a callback list. zza(list, uri, stream) returns a zzig only
 * when that list is non-empty; reads forward to the wrapped stream and, on data with callbacks
 * present, throw what OpenFileExtKt$$ExternalSyntheticOutline0.m returns; close() runs through the
 * callbacks before closing the stream, rethrowing failures unchecked.
 */
package com.google.android.gms.internal.fido;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Utils$$ExternalSyntheticBUOutline0;

import unnamed.OpenFileExtKt$$ExternalSyntheticOutline0;

public final class zzig extends zzje {
    public final ArrayList zza;

    public zzig(InputStream inputStream, ArrayList callbacks) {
        super(inputStream);
        this.zza = callbacks;
    }

    public static zzig zza(List list, Uri uri, InputStream inputStream) {
        ArrayList callbacks = new ArrayList();
        Iterator it = list.iterator();
        // A non-empty input list throws right here, so callbacks stays empty and an empty list
        // makes zza return null.
        if (it.hasNext()) {
            throw OpenFileExtKt$$ExternalSyntheticOutline0.m(it);
        }
        if (!callbacks.isEmpty()) {
            return new zzig(inputStream, callbacks);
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
    public final int read() throws IOException {
        int read = this.in.read();
        // End of stream (-1) skips the callback check; with no callbacks, data passes straight
        // through.
        if (read != -1) {
            Iterator it = this.zza.iterator();
            if (it.hasNext()) {
                throw OpenFileExtKt$$ExternalSyntheticOutline0.m(it);
            }
        }
        return read;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int read = this.in.read(buffer);
        if (read != -1) {
            Iterator it = this.zza.iterator();
            if (it.hasNext()) {
                throw OpenFileExtKt$$ExternalSyntheticOutline0.m(it);
            }
        }
        return read;
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) throws IOException {
        int read = this.in.read(buffer, offset, count);
        if (read != -1) {
            Iterator it = this.zza.iterator();
            if (it.hasNext()) {
                throw OpenFileExtKt$$ExternalSyntheticOutline0.m(it);
            }
        }
        return read;
    }

    /**
     * Erasure makes the cast unchecked, so a checked Throwable escapes without a throws clause;
     * the return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
