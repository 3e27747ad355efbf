package org.chromium.net.internal;

import org.chromium.net.internal.com.google.protobuf.zzbm;
import org.chromium.net.internal.com.google.protobuf.zzda;

public abstract class MessageMapEntryDefinition {
    // Default map entry with a string key and a ConfigMessage value.
    public static final zzbm messageEntryDefinition =
            zzbm.zzd(zzda.STRING, "", zzda.MESSAGE, ConfigMessage.getDefaultInstance());
}
