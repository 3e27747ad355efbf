/*
 * Builds a RequestInfo message through chained setters. Each setter calls zzv() first, then hands
 * the inherited zza field (cast to RequestInfo) and the argument to the matching static
 * RequestInfo setter, and returns this so label, first index and last index can be set in one
 * expression.
 */
package org.chromium.net.internal;

import org.chromium.net.internal.com.google.protobuf.GeneratedMessageLite;
import org.chromium.net.internal.com.google.protobuf.zzbt;

public final class ConfigBuilder extends org.chromium.net.internal.com.google.protobuf.zzap implements zzbt {
    public final ConfigBuilder setLabel(String label) {
        zzv();
        RequestInfo.setLabel((RequestInfo) this.zza, label);
        return this;
    }

    public final ConfigBuilder setFirstIndex(int firstIndex) {
        zzv();
        RequestInfo.setFirstIndex((RequestInfo) this.zza, firstIndex);
        return this;
    }

    public final ConfigBuilder setLastIndex(int lastIndex) {
        zzv();
        RequestInfo.setLastIndex((RequestInfo) this.zza, lastIndex);
        return this;
    }

    public ConfigBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
