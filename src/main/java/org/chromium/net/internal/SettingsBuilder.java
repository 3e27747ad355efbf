/*
 * Fills a ConfigMessage with string-keyed byte values and a boolean flag. Each method calls zzv()
 * before changing the message and returns the builder for chaining.
 */
package org.chromium.net.internal;

import org.chromium.net.internal.com.google.protobuf.GeneratedMessageLite;
import org.chromium.net.internal.com.google.protobuf.zzap;
import org.chromium.net.internal.com.google.protobuf.zzbt;
import org.chromium.net.internal.com.google.protobuf.zzp;

public final class SettingsBuilder extends zzap implements zzbt {
    public final SettingsBuilder putEntry(String str, zzp bytesValue) {
        // Only the value is null-checked before zzv() and put. The key is passed on as given.
        bytesValue.getClass();
        zzv();
        ConfigMessage.getMutableBytesEntries((ConfigMessage) this.zza).put(str, bytesValue);
        return this;
    }

    public final SettingsBuilder setFlag(boolean z) {
        zzv();
        ConfigMessage.setFlagValue((ConfigMessage) this.zza, z);
        return this;
    }

    public SettingsBuilder(GeneratedMessageLite lite) {
        super(lite);
    }
}
