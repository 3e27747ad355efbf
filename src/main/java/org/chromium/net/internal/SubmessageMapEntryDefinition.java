package org.chromium.net.internal;

import org.chromium.net.internal.com.google.protobuf.zzbm;
import org.chromium.net.internal.com.google.protobuf.zzda;

public abstract class SubmessageMapEntryDefinition {
    // Default map entry with a string key and a ResultMessage value.
    public static final zzbm submessageEntryDefinition =
            zzbm.zzd(zzda.STRING, "", zzda.MESSAGE, ResultMessage.getDefaultInstance());
}
