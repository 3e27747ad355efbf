/*
 * A stateless shared INSTANCE checks ints through zza; for example, 3 or -1 returns false.
 */
package org.chromium.net.internal;

import org.chromium.net.internal.com.google.protobuf.zzaw;

public final class StatusEnumVerifier implements zzaw {
    public static final StatusEnumVerifier INSTANCE = new StatusEnumVerifier();

    // Accepts the enum numbers 0, 1 and 2.
    @Override
    public final boolean zza(int number) {
        return number == 0 || number == 1 || number == 2;
    }
}
