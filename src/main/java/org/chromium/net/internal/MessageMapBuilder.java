/*
 * Builds a MessageMap by adding string-keyed ConfigMessage entries to its mutable entry map.
 */
package org.chromium.net.internal;

import org.chromium.net.internal.com.google.protobuf.GeneratedMessageLite;
import org.chromium.net.internal.com.google.protobuf.zzap;
import org.chromium.net.internal.com.google.protobuf.zzbt;

public final class MessageMapBuilder extends zzap implements zzbt {
    public final MessageMapBuilder putEntry(String str, ConfigMessage configMessage) {
        // A null key or value throws NullPointerException here, before zzv() runs or the map
        // changes. Returning this lets calls chain.
        str.getClass();
        configMessage.getClass();
        zzv();
        MessageMap.getMutableMessageEntries((MessageMap) this.zza).put(str, configMessage);
        return this;
    }

    public MessageMapBuilder(GeneratedMessageLite lite) {
        super(lite);
    }
}
