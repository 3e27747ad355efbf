/*
 * Builds an EventList by appending RequestInfo entries: addItem calls zzv(), passes zza cast to
 * EventList plus the value to EventList.addItem, and returns this for chaining.
 */
package org.chromium.net.internal;

import org.chromium.net.internal.com.google.protobuf.GeneratedMessageLite;
import org.chromium.net.internal.com.google.protobuf.zzbt;

public final class EventListBuilder extends org.chromium.net.internal.com.google.protobuf.zzap implements zzbt {
    public final EventListBuilder addItem(RequestInfo value) {
        zzv();
        EventList.addItem((EventList) this.zza, value);
        return this;
    }

    public EventListBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
